/*
 * Keeps two kinds of public constants: int arrays of attribute ids, one array per styleable, and
 * int positions that pick single entries out of those arrays. A caller pairs a position with the
 * array of the same number, so STYLEABLE_24[STYLEABLE_24_ATTR_3] yields 2130968662. The class has
 * no methods, and no code here reads the arrays. The positions are compile-time constants, so
 * javac copies their values into each class that uses them, and a changed position only takes
 * effect once those classes are recompiled. The arrays are built when StyleableIds is initialized.
 */
package app.ui.res;

/*
 * Attribute id arrays of the styleables and the positions of single
 * attributes within them: STYLEABLE_n_ATTR_i is the index i into STYLEABLE_n.
 */
public final class StyleableIds {
    /**
     * The position constants are declared in interleaved order rather than grouped by styleable.
     * Each one has only a literal initializer and none refers to another, so they can be reordered
     * without changing any value. Traced: STYLEABLE_24 starts with three smaller ids, so its entry
     * 3 is the first of the larger ones, 2130968662.
     */
    public static final int STYLEABLE_24_ATTR_3 = 3;
    /**
     * STYLEABLE_30 has 42 entries, so valid positions run from 0 to 41. Entry 26 is 2130968824,
     * one of the run 2130968823 to 2130968829 that fills positions 25 to 31.
     */
    public static final int STYLEABLE_30_ATTR_26 = 26;
    /**
     * A position is only meaningful with its own array. STYLEABLE_77[1] is 2130968662, the same id
     * as STYLEABLE_24[3], while STYLEABLE_24[1] is 16843040. An id's position differs from array
     * to array, so a constant must never be borrowed across styleables.
     */
    public static final int STYLEABLE_77_ATTR_1 = 1;
    /**
     * STYLEABLE_89 has five entries, and the constants for positions 0 to 4 name every one of
     * them; position 1 selects 2130969393.
     */
    public static final int STYLEABLE_89_ATTR_1 = 1;
    /**
     * STYLEABLE_102 has 36 entries. Named positions cover 1 to 28 and 31 to 35, so entries 0, 29
     * and 30 (16842931, 2130969653, 2130969661) can only be reached with a literal index. Position
     * 15 gives 2130969251.
     */
    public static final int STYLEABLE_102_ATTR_15 = 15;
    /**
     * STYLEABLE_118 has eight entries, and only positions 2 to 6 are named. Position 5 holds
     * 2130968932.
     */
    public static final int STYLEABLE_118_ATTR_5 = 5;
    /**
     * STYLEABLE_131 begins with its smallest id, so position 0 selects 16842901. Of its 16
     * positions, only 0 to 10, 12 and 14 have constants.
     */
    public static final int STYLEABLE_131_ATTR_0 = 0;
    /**
     * STYLEABLE_133 is 74 entries long, so its highest valid position is 73. Counting through its
     * runs, position 36 lands on 2130969077, inside the block 2130969075 to 2130969080 that
     * occupies positions 34 to 39.
     */
    public static final int STYLEABLE_133_ATTR_36 = 36;
    /**
     * STYLEABLE_24 and STYLEABLE_118 hold identical values at positions 0 to 4, so position 4
     * gives 2130968698 in both. From position 5 onward they differ: 2130968699 in STYLEABLE_24
     * against 2130968932 in STYLEABLE_118.
     */
    public static final int STYLEABLE_24_ATTR_4 = 4;
    public static final int STYLEABLE_30_ATTR_27 = 27;
    /**
     * STYLEABLE_36 holds two ids, 2130969292 and 2130969293, and both positions have constants.
     */
    public static final int STYLEABLE_36_ATTR_0 = 0;
    public static final int STYLEABLE_77_ATTR_2 = 2;
    public static final int STYLEABLE_89_ATTR_2 = 2;
    public static final int STYLEABLE_102_ATTR_16 = 16;
    public static final int STYLEABLE_118_ATTR_6 = 6;
    public static final int STYLEABLE_131_ATTR_1 = 1;
    /**
     * Position 37 of STYLEABLE_133 is 2130969078. This constant and its neighbours for positions
     * 36 to 61 stay valid only while the array keeps its current order up to that point.
     */
    public static final int STYLEABLE_133_ATTR_37 = 37;
    public static final int STYLEABLE_24_ATTR_5 = 5;
    public static final int STYLEABLE_30_ATTR_28 = 28;
    public static final int STYLEABLE_36_ATTR_1 = 1;
    public static final int STYLEABLE_77_ATTR_3 = 3;
    public static final int STYLEABLE_89_ATTR_3 = 3;
    public static final int STYLEABLE_102_ATTR_17 = 17;
    public static final int STYLEABLE_131_ATTR_2 = 2;
    public static final int STYLEABLE_133_ATTR_38 = 38;
    public static final int STYLEABLE_24_ATTR_6 = 6;
    public static final int STYLEABLE_30_ATTR_29 = 29;
    /**
     * STYLEABLE_77 position 4 yields 2130969007, the third of four consecutive ids at positions 2
     * to 5.
     */
    public static final int STYLEABLE_77_ATTR_4 = 4;
    public static final int STYLEABLE_89_ATTR_4 = 4;
    public static final int STYLEABLE_102_ATTR_18 = 18;
    public static final int STYLEABLE_131_ATTR_3 = 3;
    public static final int STYLEABLE_133_ATTR_39 = 39;
    public static final int STYLEABLE_24_ATTR_7 = 7;
    public static final int STYLEABLE_30_ATTR_30 = 30;
    public static final int STYLEABLE_77_ATTR_5 = 5;
    public static final int STYLEABLE_102_ATTR_19 = 19;
    public static final int STYLEABLE_131_ATTR_4 = 4;
    public static final int STYLEABLE_133_ATTR_40 = 40;
    public static final int STYLEABLE_24_ATTR_8 = 8;
    public static final int STYLEABLE_30_ATTR_31 = 31;
    /**
     * STYLEABLE_77 has 11 entries, and its named positions jump from 5 to 7. Entry 6 (2130969545)
     * and entry 0 (16843277) have no constant, and position 7 picks 2130969614.
     */
    public static final int STYLEABLE_77_ATTR_7 = 7;
    public static final int STYLEABLE_102_ATTR_20 = 20;
    /**
     * All ten positions of STYLEABLE_121 are named, 0 through 9. Position 0 is 16843039, which is
     * also entry 0 of STYLEABLE_118 and entry 3 of STYLEABLE_102.
     */
    public static final int STYLEABLE_121_ATTR_0 = 0;
    public static final int STYLEABLE_131_ATTR_5 = 5;
    public static final int STYLEABLE_133_ATTR_41 = 41;
    /**
     * STYLEABLE_20 has 27 entries, and constants exist for every position from 0 to 26. Position 0
     * gives 2130968641 and position 26 gives the last entry, 2130969980.
     */
    public static final int STYLEABLE_20_ATTR_0 = 0;
    public static final int STYLEABLE_24_ATTR_9 = 9;
    public static final int STYLEABLE_30_ATTR_32 = 32;
    /**
     * STYLEABLE_70 has three entries, each named; position 0 is 2130969229.
     */
    public static final int STYLEABLE_70_ATTR_0 = 0;
    public static final int STYLEABLE_77_ATTR_8 = 8;
    public static final int STYLEABLE_102_ATTR_21 = 21;
    public static final int STYLEABLE_121_ATTR_1 = 1;
    public static final int STYLEABLE_131_ATTR_6 = 6;
    /**
     * Position 42 of STYLEABLE_133 is 2130969086, the single entry between the blocks ending at
     * 2130969083 and starting at 2130969191.
     */
    public static final int STYLEABLE_133_ATTR_42 = 42;
    public static final int STYLEABLE_20_ATTR_1 = 1;
    public static final int STYLEABLE_24_ATTR_10 = 10;
    public static final int STYLEABLE_30_ATTR_33 = 33;
    public static final int STYLEABLE_70_ATTR_1 = 1;
    public static final int STYLEABLE_77_ATTR_9 = 9;
    public static final int STYLEABLE_102_ATTR_22 = 22;
    public static final int STYLEABLE_121_ATTR_2 = 2;
    public static final int STYLEABLE_131_ATTR_7 = 7;
    public static final int STYLEABLE_133_ATTR_43 = 43;
    public static final int STYLEABLE_20_ATTR_2 = 2;
    public static final int STYLEABLE_24_ATTR_11 = 11;
    public static final int STYLEABLE_30_ATTR_34 = 34;
    public static final int STYLEABLE_70_ATTR_2 = 2;
    public static final int STYLEABLE_77_ATTR_10 = 10;
    public static final int STYLEABLE_102_ATTR_23 = 23;
    public static final int STYLEABLE_121_ATTR_3 = 3;
    public static final int STYLEABLE_131_ATTR_8 = 8;
    public static final int STYLEABLE_133_ATTR_44 = 44;
    public static final int STYLEABLE_20_ATTR_3 = 3;
    public static final int STYLEABLE_24_ATTR_12 = 12;
    public static final int STYLEABLE_30_ATTR_35 = 35;
    public static final int STYLEABLE_102_ATTR_24 = 24;
    public static final int STYLEABLE_121_ATTR_4 = 4;
    public static final int STYLEABLE_131_ATTR_9 = 9;
    public static final int STYLEABLE_133_ATTR_45 = 45;
    public static final int STYLEABLE_20_ATTR_4 = 4;
    public static final int STYLEABLE_24_ATTR_13 = 13;
    public static final int STYLEABLE_30_ATTR_36 = 36;
    /**
     * STYLEABLE_78 has ten entries, all named. Positions 0 to 3 are the four smaller ids 16843191
     * to 16843194, which also sit at positions 1 to 4 of STYLEABLE_75.
     */
    public static final int STYLEABLE_78_ATTR_0 = 0;
    public static final int STYLEABLE_102_ATTR_25 = 25;
    public static final int STYLEABLE_121_ATTR_5 = 5;
    public static final int STYLEABLE_131_ATTR_10 = 10;
    public static final int STYLEABLE_133_ATTR_46 = 46;
    public static final int STYLEABLE_20_ATTR_5 = 5;
    public static final int STYLEABLE_24_ATTR_14 = 14;
    public static final int STYLEABLE_30_ATTR_37 = 37;
    /**
     * STYLEABLE_72 has five entries, all named. The last, at position 4, is 2130968662, the same
     * id found at STYLEABLE_24[3] and STYLEABLE_77[1].
     */
    public static final int STYLEABLE_72_ATTR_0 = 0;
    public static final int STYLEABLE_78_ATTR_1 = 1;
    public static final int STYLEABLE_102_ATTR_26 = 26;
    public static final int STYLEABLE_121_ATTR_6 = 6;
    /**
     * Position 12 of STYLEABLE_131 is 2130969155. The neighbouring positions 11, 13 and 15 have no
     * constants.
     */
    public static final int STYLEABLE_131_ATTR_12 = 12;
    public static final int STYLEABLE_133_ATTR_47 = 47;
    public static final int STYLEABLE_20_ATTR_6 = 6;
    public static final int STYLEABLE_24_ATTR_15 = 15;
    /**
     * STYLEABLE_30 position 39 is 2130969694. Position 38 (2130969661) and position 2 (16842904)
     * are the only entries of that array without a constant.
     */
    public static final int STYLEABLE_30_ATTR_39 = 39;
    public static final int STYLEABLE_72_ATTR_1 = 1;
    public static final int STYLEABLE_78_ATTR_2 = 2;
    public static final int STYLEABLE_102_ATTR_27 = 27;
    public static final int STYLEABLE_121_ATTR_7 = 7;
    public static final int STYLEABLE_131_ATTR_14 = 14;
    public static final int STYLEABLE_133_ATTR_48 = 48;
    public static final int STYLEABLE_20_ATTR_7 = 7;
    public static final int STYLEABLE_24_ATTR_16 = 16;
    public static final int STYLEABLE_30_ATTR_40 = 40;
    public static final int STYLEABLE_72_ATTR_2 = 2;
    public static final int STYLEABLE_78_ATTR_3 = 3;
    public static final int STYLEABLE_102_ATTR_28 = 28;
    public static final int STYLEABLE_121_ATTR_8 = 8;
    public static final int STYLEABLE_133_ATTR_49 = 49;
    public static final int STYLEABLE_20_ATTR_8 = 8;
    public static final int STYLEABLE_24_ATTR_17 = 17;
    public static final int STYLEABLE_30_ATTR_41 = 41;
    public static final int STYLEABLE_72_ATTR_3 = 3;
    public static final int STYLEABLE_78_ATTR_4 = 4;
    /**
     * STYLEABLE_99 has five entries, all named; position 0 is 16843093 and position 4 is
     * 2130969653.
     */
    public static final int STYLEABLE_99_ATTR_0 = 0;
    /**
     * Position 31 of STYLEABLE_102 is 2130969750. The unnamed positions 29 and 30 hold 2130969653
     * and 2130969661, the pair that appears in many of these arrays.
     */
    public static final int STYLEABLE_102_ATTR_31 = 31;
    public static final int STYLEABLE_121_ATTR_9 = 9;
    /**
     * STYLEABLE_132 has a single entry, 2130969852, so 0 is its only valid position and any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_132_ATTR_0 = 0;
    public static final int STYLEABLE_133_ATTR_50 = 50;
    public static final int STYLEABLE_20_ATTR_9 = 9;
    public static final int STYLEABLE_24_ATTR_18 = 18;
    public static final int STYLEABLE_72_ATTR_4 = 4;
    public static final int STYLEABLE_78_ATTR_5 = 5;
    public static final int STYLEABLE_99_ATTR_1 = 1;
    public static final int STYLEABLE_102_ATTR_32 = 32;
    public static final int STYLEABLE_133_ATTR_51 = 51;
    public static final int STYLEABLE_20_ATTR_10 = 10;
    public static final int STYLEABLE_24_ATTR_19 = 19;
    /**
     * STYLEABLE_49 is {2130968696, 2130968697}. STYLEABLE_51 holds only 2130968696, so position 0
     * selects the same id in both arrays.
     */
    public static final int STYLEABLE_49_ATTR_0 = 0;
    public static final int STYLEABLE_78_ATTR_6 = 6;
    public static final int STYLEABLE_99_ATTR_2 = 2;
    public static final int STYLEABLE_102_ATTR_33 = 33;
    /**
     * Position 0 of STYLEABLE_133 is 16842766, the same id that opens STYLEABLE_50, STYLEABLE_76
     * and STYLEABLE_90.
     */
    public static final int STYLEABLE_133_ATTR_0 = 0;
    public static final int STYLEABLE_133_ATTR_52 = 52;
    public static final int STYLEABLE_20_ATTR_11 = 11;
    public static final int STYLEABLE_24_ATTR_20 = 20;
    /**
     * STYLEABLE_32 holds three ids, all named; position 0 is 2130969232.
     */
    public static final int STYLEABLE_32_ATTR_0 = 0;
    public static final int STYLEABLE_49_ATTR_1 = 1;
    public static final int STYLEABLE_78_ATTR_7 = 7;
    public static final int STYLEABLE_99_ATTR_3 = 3;
    public static final int STYLEABLE_102_ATTR_34 = 34;
    public static final int STYLEABLE_133_ATTR_1 = 1;
    public static final int STYLEABLE_133_ATTR_53 = 53;
    public static final int STYLEABLE_20_ATTR_12 = 12;
    public static final int STYLEABLE_24_ATTR_21 = 21;
    public static final int STYLEABLE_32_ATTR_1 = 1;
    public static final int STYLEABLE_74_ATTR_0 = 0;
    public static final int STYLEABLE_78_ATTR_8 = 8;
    public static final int STYLEABLE_99_ATTR_4 = 4;
    public static final int STYLEABLE_102_ATTR_35 = 35;
    public static final int STYLEABLE_133_ATTR_2 = 2;
    public static final int STYLEABLE_133_ATTR_54 = 54;
    public static final int STYLEABLE_20_ATTR_13 = 13;
    /**
     * Position 23 is the last entry of STYLEABLE_24, 2130969685. Position 22 (2130969661) has no
     * constant.
     */
    public static final int STYLEABLE_24_ATTR_23 = 23;
    public static final int STYLEABLE_32_ATTR_2 = 2;
    /**
     * STYLEABLE_50 has 17 entries. Named positions are 0 to 12 plus 15 and 16, which leaves 13 and
     * 14 (2130969653, 2130969661) unnamed. Position 0 is 16842766.
     */
    public static final int STYLEABLE_50_ATTR_0 = 0;
    public static final int STYLEABLE_74_ATTR_1 = 1;
    public static final int STYLEABLE_78_ATTR_9 = 9;
    public static final int STYLEABLE_133_ATTR_3 = 3;
    public static final int STYLEABLE_133_ATTR_55 = 55;
    public static final int STYLEABLE_20_ATTR_14 = 14;
    public static final int STYLEABLE_50_ATTR_1 = 1;
    public static final int STYLEABLE_74_ATTR_2 = 2;
    /**
     * STYLEABLE_100 has 16 entries, all named 0 to 15; position 0 is its smallest id, 2130968614.
     */
    public static final int STYLEABLE_100_ATTR_0 = 0;
    public static final int STYLEABLE_133_ATTR_4 = 4;
    public static final int STYLEABLE_133_ATTR_56 = 56;
    public static final int STYLEABLE_20_ATTR_15 = 15;
    public static final int STYLEABLE_33_ATTR_0 = 0;
    public static final int STYLEABLE_50_ATTR_2 = 2;
    public static final int STYLEABLE_74_ATTR_3 = 3;
    public static final int STYLEABLE_100_ATTR_1 = 1;
    public static final int STYLEABLE_133_ATTR_5 = 5;
    public static final int STYLEABLE_133_ATTR_57 = 57;
    public static final int STYLEABLE_20_ATTR_16 = 16;
    public static final int STYLEABLE_33_ATTR_1 = 1;
    public static final int STYLEABLE_50_ATTR_3 = 3;
    public static final int STYLEABLE_74_ATTR_4 = 4;
    /**
     * STYLEABLE_80 has 11 entries, and every position except 5 (2130968751) is named. Position 0
     * is 16843015.
     */
    public static final int STYLEABLE_80_ATTR_0 = 0;
    public static final int STYLEABLE_100_ATTR_2 = 2;
    public static final int STYLEABLE_133_ATTR_6 = 6;
    public static final int STYLEABLE_133_ATTR_58 = 58;
    public static final int STYLEABLE_20_ATTR_17 = 17;
    public static final int STYLEABLE_50_ATTR_4 = 4;
    public static final int STYLEABLE_74_ATTR_5 = 5;
    public static final int STYLEABLE_80_ATTR_1 = 1;
    public static final int STYLEABLE_100_ATTR_3 = 3;
    public static final int STYLEABLE_133_ATTR_7 = 7;
    public static final int STYLEABLE_133_ATTR_59 = 59;
    public static final int STYLEABLE_20_ATTR_18 = 18;
    /**
     * STYLEABLE_28 has eleven entries, 2130968761 to 2130968771 in sequence, but only position 0
     * has a constant.
     */
    public static final int STYLEABLE_28_ATTR_0 = 0;
    public static final int STYLEABLE_34_ATTR_0 = 0;
    public static final int STYLEABLE_50_ATTR_5 = 5;
    public static final int STYLEABLE_74_ATTR_6 = 6;
    public static final int STYLEABLE_80_ATTR_2 = 2;
    public static final int STYLEABLE_100_ATTR_4 = 4;
    /**
     * STYLEABLE_130 has 27 entries, all named. Position 0 is 2130969769, the start of a run that
     * climbs by one up to position 21 (2130969790).
     */
    public static final int STYLEABLE_130_ATTR_0 = 0;
    public static final int STYLEABLE_133_ATTR_8 = 8;
    public static final int STYLEABLE_133_ATTR_60 = 60;
    public static final int STYLEABLE_20_ATTR_19 = 19;
    public static final int STYLEABLE_34_ATTR_1 = 1;
    public static final int STYLEABLE_50_ATTR_6 = 6;
    public static final int STYLEABLE_80_ATTR_3 = 3;
    public static final int STYLEABLE_100_ATTR_5 = 5;
    /**
     * STYLEABLE_108 holds only 2130969444, the same id as STYLEABLE_34[1].
     */
    public static final int STYLEABLE_108_ATTR_0 = 0;
    public static final int STYLEABLE_130_ATTR_1 = 1;
    public static final int STYLEABLE_133_ATTR_9 = 9;
    public static final int STYLEABLE_133_ATTR_61 = 61;
    public static final int STYLEABLE_20_ATTR_20 = 20;
    public static final int STYLEABLE_34_ATTR_2 = 2;
    public static final int STYLEABLE_50_ATTR_7 = 7;
    public static final int STYLEABLE_75_ATTR_0 = 0;
    public static final int STYLEABLE_80_ATTR_4 = 4;
    public static final int STYLEABLE_100_ATTR_6 = 6;
    public static final int STYLEABLE_130_ATTR_2 = 2;
    public static final int STYLEABLE_133_ATTR_10 = 10;
    /**
     * STYLEABLE_133 position 64 is 2130969727. No constants exist for positions 62 and 63, which
     * hold 2130969653 and 2130969661.
     */
    public static final int STYLEABLE_133_ATTR_64 = 64;
    public static final int STYLEABLE_20_ATTR_21 = 21;
    public static final int STYLEABLE_30_ATTR_0 = 0;
    public static final int STYLEABLE_50_ATTR_8 = 8;
    public static final int STYLEABLE_75_ATTR_1 = 1;
    /**
     * Position 6 of STYLEABLE_80 is 2130968772.
     */
    public static final int STYLEABLE_80_ATTR_6 = 6;
    public static final int STYLEABLE_100_ATTR_7 = 7;
    public static final int STYLEABLE_130_ATTR_3 = 3;
    public static final int STYLEABLE_133_ATTR_11 = 11;
    public static final int STYLEABLE_133_ATTR_65 = 65;
    public static final int STYLEABLE_20_ATTR_22 = 22;
    public static final int STYLEABLE_30_ATTR_1 = 1;
    public static final int STYLEABLE_35_ATTR_0 = 0;
    public static final int STYLEABLE_50_ATTR_9 = 9;
    public static final int STYLEABLE_75_ATTR_2 = 2;
    public static final int STYLEABLE_80_ATTR_7 = 7;
    public static final int STYLEABLE_100_ATTR_8 = 8;
    public static final int STYLEABLE_130_ATTR_4 = 4;
    public static final int STYLEABLE_133_ATTR_12 = 12;
    public static final int STYLEABLE_133_ATTR_66 = 66;
    public static final int STYLEABLE_20_ATTR_23 = 23;
    public static final int STYLEABLE_30_ATTR_3 = 3;
    public static final int STYLEABLE_35_ATTR_1 = 1;
    public static final int STYLEABLE_50_ATTR_10 = 10;
    public static final int STYLEABLE_75_ATTR_3 = 3;
    public static final int STYLEABLE_80_ATTR_8 = 8;
    public static final int STYLEABLE_100_ATTR_9 = 9;
    /**
     * STYLEABLE_111 has twelve entries, but only position 0 (16842948) is named.
     */
    public static final int STYLEABLE_111_ATTR_0 = 0;
    public static final int STYLEABLE_130_ATTR_5 = 5;
    public static final int STYLEABLE_133_ATTR_13 = 13;
    public static final int STYLEABLE_133_ATTR_67 = 67;
    public static final int STYLEABLE_20_ATTR_24 = 24;
    public static final int STYLEABLE_30_ATTR_4 = 4;
    public static final int STYLEABLE_35_ATTR_2 = 2;
    public static final int STYLEABLE_50_ATTR_11 = 11;
    public static final int STYLEABLE_75_ATTR_4 = 4;
    public static final int STYLEABLE_80_ATTR_9 = 9;
    public static final int STYLEABLE_100_ATTR_10 = 10;
    public static final int STYLEABLE_130_ATTR_6 = 6;
    public static final int STYLEABLE_133_ATTR_14 = 14;
    public static final int STYLEABLE_133_ATTR_68 = 68;
    public static final int STYLEABLE_20_ATTR_25 = 25;
    public static final int STYLEABLE_30_ATTR_5 = 5;
    public static final int STYLEABLE_35_ATTR_3 = 3;
    public static final int STYLEABLE_50_ATTR_12 = 12;
    public static final int STYLEABLE_75_ATTR_5 = 5;
    public static final int STYLEABLE_80_ATTR_10 = 10;
    public static final int STYLEABLE_100_ATTR_11 = 11;
    /**
     * STYLEABLE_112 holds one id, 2130969238, so this constant is its only valid position.
     */
    public static final int STYLEABLE_112_ATTR_0 = 0;
    public static final int STYLEABLE_130_ATTR_7 = 7;
    public static final int STYLEABLE_133_ATTR_15 = 15;
    public static final int STYLEABLE_133_ATTR_69 = 69;
    public static final int STYLEABLE_20_ATTR_26 = 26;
    public static final int STYLEABLE_30_ATTR_6 = 6;
    public static final int STYLEABLE_35_ATTR_4 = 4;
    /**
     * STYLEABLE_50 position 15 is 2130969694, two places past the last consecutive named position,
     * 12.
     */
    public static final int STYLEABLE_50_ATTR_15 = 15;
    public static final int STYLEABLE_75_ATTR_6 = 6;
    public static final int STYLEABLE_100_ATTR_12 = 12;
    public static final int STYLEABLE_130_ATTR_8 = 8;
    public static final int STYLEABLE_133_ATTR_16 = 16;
    public static final int STYLEABLE_133_ATTR_70 = 70;
    public static final int STYLEABLE_30_ATTR_7 = 7;
    public static final int STYLEABLE_35_ATTR_5 = 5;
    public static final int STYLEABLE_50_ATTR_16 = 16;
    public static final int STYLEABLE_75_ATTR_7 = 7;
    public static final int STYLEABLE_100_ATTR_13 = 13;
    /**
     * STYLEABLE_113 is the one-entry array {2130968703}.
     */
    public static final int STYLEABLE_113_ATTR_0 = 0;
    public static final int STYLEABLE_130_ATTR_9 = 9;
    public static final int STYLEABLE_133_ATTR_17 = 17;
    public static final int STYLEABLE_133_ATTR_71 = 71;
    /**
     * STYLEABLE_21 names positions 1 to 9 but not 0 (16843065). Position 1 gives 2130969195.
     */
    public static final int STYLEABLE_21_ATTR_1 = 1;
    public static final int STYLEABLE_30_ATTR_8 = 8;
    public static final int STYLEABLE_35_ATTR_6 = 6;
    public static final int STYLEABLE_75_ATTR_8 = 8;
    public static final int STYLEABLE_100_ATTR_14 = 14;
    public static final int STYLEABLE_130_ATTR_10 = 10;
    public static final int STYLEABLE_133_ATTR_18 = 18;
    public static final int STYLEABLE_133_ATTR_72 = 72;
    public static final int STYLEABLE_21_ATTR_2 = 2;
    public static final int STYLEABLE_30_ATTR_9 = 9;
    public static final int STYLEABLE_35_ATTR_7 = 7;
    public static final int STYLEABLE_51_ATTR_0 = 0;
    public static final int STYLEABLE_75_ATTR_9 = 9;
    public static final int STYLEABLE_83_ATTR_0 = 0;
    public static final int STYLEABLE_100_ATTR_15 = 15;
    public static final int STYLEABLE_130_ATTR_11 = 11;
    public static final int STYLEABLE_133_ATTR_19 = 19;
    public static final int STYLEABLE_133_ATTR_73 = 73;
    public static final int STYLEABLE_21_ATTR_3 = 3;
    public static final int STYLEABLE_30_ATTR_10 = 10;
    public static final int STYLEABLE_35_ATTR_8 = 8;
    public static final int STYLEABLE_75_ATTR_10 = 10;
    public static final int STYLEABLE_83_ATTR_1 = 1;
    public static final int STYLEABLE_130_ATTR_12 = 12;
    public static final int STYLEABLE_133_ATTR_20 = 20;
    /**
     * STYLEABLE_11 has nine entries, all named 0 to 8; position 0 is 16842964.
     */
    public static final int STYLEABLE_11_ATTR_0 = 0;
    public static final int STYLEABLE_21_ATTR_4 = 4;
    public static final int STYLEABLE_30_ATTR_11 = 11;
    public static final int STYLEABLE_35_ATTR_9 = 9;
    public static final int STYLEABLE_75_ATTR_11 = 11;
    public static final int STYLEABLE_116_ATTR_0 = 0;
    public static final int STYLEABLE_130_ATTR_13 = 13;
    public static final int STYLEABLE_133_ATTR_21 = 21;
    /**
     * STYLEABLE_134 has three entries, all named; position 0 is 16842804, which also opens
     * STYLEABLE_18, STYLEABLE_30, STYLEABLE_87 and others.
     */
    public static final int STYLEABLE_134_ATTR_0 = 0;
    public static final int STYLEABLE_11_ATTR_1 = 1;
    public static final int STYLEABLE_21_ATTR_5 = 5;
    public static final int STYLEABLE_30_ATTR_12 = 12;
    public static final int STYLEABLE_35_ATTR_10 = 10;
    public static final int STYLEABLE_75_ATTR_12 = 12;
    /**
     * STYLEABLE_84 consists of exactly the pair 2130969653, 2130969661. Position 0 selects the
     * first of the two.
     */
    public static final int STYLEABLE_84_ATTR_0 = 0;
    public static final int STYLEABLE_102_ATTR_1 = 1;
    public static final int STYLEABLE_116_ATTR_1 = 1;
    public static final int STYLEABLE_130_ATTR_14 = 14;
    public static final int STYLEABLE_133_ATTR_22 = 22;
    public static final int STYLEABLE_134_ATTR_1 = 1;
    public static final int STYLEABLE_11_ATTR_2 = 2;
    public static final int STYLEABLE_21_ATTR_6 = 6;
    public static final int STYLEABLE_30_ATTR_13 = 13;
    public static final int STYLEABLE_35_ATTR_11 = 11;
    public static final int STYLEABLE_75_ATTR_13 = 13;
    public static final int STYLEABLE_84_ATTR_1 = 1;
    public static final int STYLEABLE_102_ATTR_2 = 2;
    public static final int STYLEABLE_116_ATTR_2 = 2;
    public static final int STYLEABLE_130_ATTR_15 = 15;
    public static final int STYLEABLE_133_ATTR_23 = 23;
    public static final int STYLEABLE_134_ATTR_2 = 2;
    public static final int STYLEABLE_11_ATTR_3 = 3;
    public static final int STYLEABLE_21_ATTR_7 = 7;
    public static final int STYLEABLE_30_ATTR_14 = 14;
    public static final int STYLEABLE_35_ATTR_12 = 12;
    /**
     * STYLEABLE_55 has three entries, all named; position 0 is 16843017.
     */
    public static final int STYLEABLE_55_ATTR_0 = 0;
    public static final int STYLEABLE_75_ATTR_14 = 14;
    public static final int STYLEABLE_102_ATTR_3 = 3;
    public static final int STYLEABLE_116_ATTR_3 = 3;
    public static final int STYLEABLE_130_ATTR_16 = 16;
    public static final int STYLEABLE_133_ATTR_24 = 24;
    public static final int STYLEABLE_11_ATTR_4 = 4;
    public static final int STYLEABLE_21_ATTR_8 = 8;
    public static final int STYLEABLE_30_ATTR_15 = 15;
    public static final int STYLEABLE_35_ATTR_13 = 13;
    public static final int STYLEABLE_55_ATTR_1 = 1;
    public static final int STYLEABLE_75_ATTR_15 = 15;
    public static final int STYLEABLE_102_ATTR_4 = 4;
    public static final int STYLEABLE_116_ATTR_4 = 4;
    public static final int STYLEABLE_130_ATTR_17 = 17;
    public static final int STYLEABLE_133_ATTR_25 = 25;
    public static final int STYLEABLE_11_ATTR_5 = 5;
    public static final int STYLEABLE_21_ATTR_9 = 9;
    public static final int STYLEABLE_30_ATTR_16 = 16;
    public static final int STYLEABLE_35_ATTR_14 = 14;
    public static final int STYLEABLE_55_ATTR_2 = 2;
    public static final int STYLEABLE_75_ATTR_16 = 16;
    /**
     * STYLEABLE_86 and STYLEABLE_87 share positions 1 and 2 (16844159, 2130969372) and differ only
     * at position 0: 16843958 here against 16842804 there.
     */
    public static final int STYLEABLE_86_ATTR_0 = 0;
    public static final int STYLEABLE_102_ATTR_5 = 5;
    public static final int STYLEABLE_116_ATTR_5 = 5;
    public static final int STYLEABLE_130_ATTR_18 = 18;
    public static final int STYLEABLE_133_ATTR_26 = 26;
    public static final int STYLEABLE_11_ATTR_6 = 6;
    public static final int STYLEABLE_30_ATTR_17 = 17;
    public static final int STYLEABLE_35_ATTR_15 = 15;
    /**
     * STYLEABLE_75 position 19 is 2130969747. Positions 17 and 18 have no constants.
     */
    public static final int STYLEABLE_75_ATTR_19 = 19;
    public static final int STYLEABLE_86_ATTR_1 = 1;
    public static final int STYLEABLE_102_ATTR_6 = 6;
    public static final int STYLEABLE_116_ATTR_6 = 6;
    public static final int STYLEABLE_130_ATTR_19 = 19;
    public static final int STYLEABLE_133_ATTR_27 = 27;
    public static final int STYLEABLE_11_ATTR_7 = 7;
    public static final int STYLEABLE_30_ATTR_18 = 18;
    public static final int STYLEABLE_35_ATTR_16 = 16;
    public static final int STYLEABLE_75_ATTR_20 = 20;
    public static final int STYLEABLE_86_ATTR_2 = 2;
    public static final int STYLEABLE_102_ATTR_7 = 7;
    public static final int STYLEABLE_116_ATTR_7 = 7;
    public static final int STYLEABLE_130_ATTR_20 = 20;
    public static final int STYLEABLE_133_ATTR_28 = 28;
    public static final int STYLEABLE_11_ATTR_8 = 8;
    /**
     * STYLEABLE_23 has five entries, but only positions 0 to 2 are named; position 0 is 16843072.
     */
    public static final int STYLEABLE_23_ATTR_0 = 0;
    public static final int STYLEABLE_30_ATTR_19 = 19;
    public static final int STYLEABLE_35_ATTR_17 = 17;
    public static final int STYLEABLE_75_ATTR_21 = 21;
    public static final int STYLEABLE_102_ATTR_8 = 8;
    public static final int STYLEABLE_116_ATTR_8 = 8;
    public static final int STYLEABLE_130_ATTR_21 = 21;
    public static final int STYLEABLE_133_ATTR_29 = 29;
    public static final int STYLEABLE_23_ATTR_1 = 1;
    public static final int STYLEABLE_30_ATTR_20 = 20;
    public static final int STYLEABLE_35_ATTR_18 = 18;
    public static final int STYLEABLE_87_ATTR_0 = 0;
    public static final int STYLEABLE_102_ATTR_9 = 9;
    public static final int STYLEABLE_116_ATTR_9 = 9;
    public static final int STYLEABLE_130_ATTR_22 = 22;
    public static final int STYLEABLE_133_ATTR_30 = 30;
    public static final int STYLEABLE_23_ATTR_2 = 2;
    public static final int STYLEABLE_30_ATTR_21 = 21;
    public static final int STYLEABLE_35_ATTR_19 = 19;
    /**
     * STYLEABLE_76 has four entries, all named 0 to 3; position 0 is 16842766.
     */
    public static final int STYLEABLE_76_ATTR_0 = 0;
    public static final int STYLEABLE_87_ATTR_1 = 1;
    public static final int STYLEABLE_102_ATTR_10 = 10;
    public static final int STYLEABLE_130_ATTR_23 = 23;
    public static final int STYLEABLE_133_ATTR_31 = 31;
    /**
     * STYLEABLE_13 is three consecutive ids, 2130969362 to 2130969364, all named.
     */
    public static final int STYLEABLE_13_ATTR_0 = 0;
    public static final int STYLEABLE_30_ATTR_22 = 22;
    public static final int STYLEABLE_35_ATTR_20 = 20;
    public static final int STYLEABLE_76_ATTR_1 = 1;
    public static final int STYLEABLE_87_ATTR_2 = 2;
    public static final int STYLEABLE_102_ATTR_11 = 11;
    public static final int STYLEABLE_130_ATTR_24 = 24;
    public static final int STYLEABLE_133_ATTR_32 = 32;
    public static final int STYLEABLE_13_ATTR_1 = 1;
    public static final int STYLEABLE_24_ATTR_0 = 0;
    public static final int STYLEABLE_30_ATTR_23 = 23;
    public static final int STYLEABLE_35_ATTR_21 = 21;
    public static final int STYLEABLE_76_ATTR_2 = 2;
    public static final int STYLEABLE_102_ATTR_12 = 12;
    /**
     * Position 2 of STYLEABLE_118 is 16843840, the third of its three smaller ids, which
     * STYLEABLE_24 also holds at position 2.
     */
    public static final int STYLEABLE_118_ATTR_2 = 2;
    public static final int STYLEABLE_130_ATTR_25 = 25;
    public static final int STYLEABLE_133_ATTR_33 = 33;
    public static final int STYLEABLE_13_ATTR_2 = 2;
    public static final int STYLEABLE_24_ATTR_1 = 1;
    public static final int STYLEABLE_30_ATTR_24 = 24;
    public static final int STYLEABLE_35_ATTR_22 = 22;
    public static final int STYLEABLE_76_ATTR_3 = 3;
    public static final int STYLEABLE_102_ATTR_13 = 13;
    public static final int STYLEABLE_118_ATTR_3 = 3;
    public static final int STYLEABLE_130_ATTR_26 = 26;
    public static final int STYLEABLE_133_ATTR_34 = 34;
    public static final int STYLEABLE_24_ATTR_2 = 2;
    public static final int STYLEABLE_30_ATTR_25 = 25;
    public static final int STYLEABLE_35_ATTR_23 = 23;
    /**
     * STYLEABLE_89 position 0 is 2130969391.
     */
    public static final int STYLEABLE_89_ATTR_0 = 0;
    public static final int STYLEABLE_102_ATTR_14 = 14;
    public static final int STYLEABLE_118_ATTR_4 = 4;
    /**
     * Position 35 of STYLEABLE_133 is 2130969076.
     */
    public static final int STYLEABLE_133_ATTR_35 = 35;
    /**
     * Each array initializer runs during class initialization and creates its own array object.
     * STYLEABLE_1 has 29 entries in ascending order, and no position constant in this class
     * targets it, so callers index it by literal or by iteration.
     */
    public static final int[] STYLEABLE_1 = new int[]{2130968653, 2130968660, 2130968661, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969001, 2130969020, 2130969021, 2130969056, 2130969190, 2130969198, 2130969206, 2130969207, 2130969211, 2130969230, 2130969253, 2130969390, 2130969540, 2130969598, 2130969605, 2130969606, 2130969755, 2130969759, 2130969910, 2130969924};
    /**
     * STYLEABLE_2 and STYLEABLE_3 hold a single id each, so only index 0 is valid.
     */
    public static final int[] STYLEABLE_2 = new int[]{16842931};
    public static final int[] STYLEABLE_3 = new int[]{16843071};
    /**
     * STYLEABLE_4 has length 0. Any index throws ArrayIndexOutOfBoundsException, and a loop over
     * it runs zero times. STYLEABLE_14 is the same.
     */
    public static final int[] STYLEABLE_4 = new int[]{};
    /**
     * STYLEABLE_5 shares several ids with STYLEABLE_1 (2130968653, 2130968660, 2130969190,
     * 2130969759, 2130969924), but at different positions.
     */
    public static final int[] STYLEABLE_5 = new int[]{2130968653, 2130968660, 2130968830, 2130969190, 2130969759, 2130969924};
    public static final int[] STYLEABLE_6 = new int[]{2130969084, 2130969237};
    public static final int[] STYLEABLE_7 = new int[]{16842994, 2130968744, 2130968747, 2130969379, 2130969380, 2130969536, 2130969697, 2130969705};
    /**
     * STYLEABLE_8 has the same six values as STYLEABLE_124, yet the two are separate arrays. An ==
     * comparison between them is false while java.util.Arrays.equals returns true.
     */
    public static final int[] STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * STYLEABLE_11 lists its nine ids in ascending order, with the three smaller ids before the
     * larger ones.
     */
    public static final int[] STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130969056, 2130969085, 2130969368, 2130969369, 2130969370, 2130969745};
    public static final int[] STYLEABLE_12 = new int[]{2130969736, 2130969737, 2130969741, 2130969742};
    public static final int[] STYLEABLE_13 = new int[]{2130969362, 2130969363, 2130969364};
    public static final int[] STYLEABLE_14 = new int[]{};
    public static final int[] STYLEABLE_15 = new int[]{16843033, 2130969724, 2130969907, 2130969908};
    public static final int[] STYLEABLE_16 = new int[]{16843074, 2130969901, 2130969902, 2130969903};
    public static final int[] STYLEABLE_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_18 = new int[]{16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130969036, 2130969037, 2130969038, 2130969039, 2130969041, 2130969042, 2130969043, 2130969044, 2130969060, 2130969117, 2130969155, 2130969165, 2130969282, 2130969372, 2130969802, 2130969857};
    /**
     * STYLEABLE_19 is one of the longest arrays here and has no position constants. It begins with
     * the two smaller ids 16842839 and 16842926.
     */
    public static final int[] STYLEABLE_19 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968643, 2130968712, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968749, 2130968750, 2130968777, 2130968788, 2130968843, 2130968844, 2130968845, 2130968847, 2130968848, 2130968849, 2130968850, 2130968875, 2130968877, 2130968899, 2130968930, 2130969017, 2130969018, 2130969019, 2130969026, 2130969031, 2130969049, 2130969050, 2130969053, 2130969054, 2130969055, 2130969206, 2130969224, 2130969375, 2130969376, 2130969377, 2130969378, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969574, 2130969575, 2130969576, 2130969597, 2130969599, 2130969613, 2130969615, 2130969616, 2130969617, 2130969646, 2130969647, 2130969648, 2130969649, 2130969716, 2130969717, 2130969767, 2130969825, 2130969827, 2130969828, 2130969829, 2130969831, 2130969832, 2130969833, 2130969834, 2130969845, 2130969846, 2130969927, 2130969928, 2130969930, 2130969931, 2130969982, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006};
    /**
     * STYLEABLE_20 is fully covered by STYLEABLE_20_ATTR_0 through STYLEABLE_20_ATTR_26, so any
     * change to its length or order must be matched in those 27 constants.
     */
    public static final int[] STYLEABLE_20 = new int[]{2130968641, 2130968654, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130969208, 2130969209, 2130969281, 2130969466, 2130969471, 2130969546, 2130969548, 2130969979, 2130969980};
    public static final int[] STYLEABLE_21 = new int[]{16843065, 2130969195, 2130969231, 2130969236, 2130969480, 2130969686, 2130969688, 2130969939, 2130969942, 2130969949};
    public static final int[] STYLEABLE_22 = new int[]{2130968619, 2130968662, 2130969056, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969199, 2130969476, 2130969539, 2130969566, 2130969568, 2130969569, 2130969627};
    public static final int[] STYLEABLE_23 = new int[]{16843072, 2130968905, 2130969247, 2130969653, 2130969661};
    /**
     * STYLEABLE_24 has 24 entries. A new id inserted before position 23 would shift every named
     * position after it, so the constants have to be renumbered together with the array.
     */
    public static final int[] STYLEABLE_24 = new int[]{16843039, 16843040, 16843840, 2130968662, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969172, 2130969413, 2130969414, 2130969415, 2130969566, 2130969568, 2130969569, 2130969573, 2130969653, 2130969661, 2130969685};
    public static final int[] STYLEABLE_25 = new int[]{2130968626};
    public static final int[] STYLEABLE_26 = new int[]{2130969612, 2130969684};
    public static final int[] STYLEABLE_27 = new int[]{16843071, 16843072, 2130968753, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759, 2130968921, 2130968922, 2130968924, 2130968925, 2130968927};
    public static final int[] STYLEABLE_28 = new int[]{2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771};
    public static final int[] STYLEABLE_29 = new int[]{16843016, 2130968774, 2130968775, 2130968776};
    /**
     * STYLEABLE_30 holds 42 ids, seven smaller ones first. Its named positions 0, 1 and 3 to 41
     * depend on this exact order.
     */
    public static final int[] STYLEABLE_30 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968780, 2130968781, 2130968785, 2130968786, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968804, 2130968805, 2130968806, 2130968808, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130969073, 2130969196, 2130969212, 2130969216, 2130969629, 2130969653, 2130969661, 2130969694, 2130969847, 2130969862};
    public static final int[] STYLEABLE_31 = new int[]{2130968779, 2130968800, 2130968801, 2130968802, 2130969650, 2130969706, 2130969707};
    public static final int[] STYLEABLE_32 = new int[]{2130969232, 2130969234, 2130969235};
    public static final int[] STYLEABLE_33 = new int[]{2130968819, 2130968822};
    public static final int[] STYLEABLE_34 = new int[]{2130968820, 2130969444, 2130969651};
    /**
     * STYLEABLE_35 has 24 entries and constants for all 24 positions, 0 through 23.
     */
    public static final int[] STYLEABLE_35 = new int[]{2130968834, 2130968835, 2130968836, 2130968928, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969102, 2130969167, 2130969470, 2130969640, 2130969642, 2130969746, 2130969910, 2130969912, 2130969913, 2130969920, 2130969923, 2130969926};
    public static final int[] STYLEABLE_36 = new int[]{2130969292, 2130969293};
    public static final int[] STYLEABLE_37 = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969277};
    public static final int[] STYLEABLE_38 = new int[]{16843015, 2130968741, 2130968751, 2130968752};
    /**
     * STYLEABLE_39, STYLEABLE_40 and STYLEABLE_42 share long runs of the same ids (for example
     * 2130969294 onward) but differ in their leading entries, so the same id sits at different
     * positions in each. None of the three has position constants.
     */
    public static final int[] STYLEABLE_39 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968633, 2130968693, 2130968694, 2130968695, 2130968773, 2130968910, 2130968911, 2130969035, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969185, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969355, 2130969366, 2130969530, 2130969531, 2130969582, 2130969589, 2130969595, 2130969607, 2130969608, 2130969609, 2130969952, 2130969954, 2130969956, 2130969987};
    public static final int[] STYLEABLE_40 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693, 2130968694, 2130968695, 2130968773, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968907, 2130968910, 2130968911, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969185, 2130969285, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969355, 2130969360, 2130969366};
    public static final int[] STYLEABLE_41 = new int[]{2130968913, 2130969594};
    public static final int[] STYLEABLE_42 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968633, 2130968693, 2130968694, 2130968695, 2130968773, 2130968906, 2130968910, 2130968911, 2130969016, 2130969035, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969185, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969355, 2130969366, 2130969530, 2130969531, 2130969582, 2130969589, 2130969595, 2130969609, 2130969734, 2130969954, 2130969956};
    public static final int[] STYLEABLE_43 = new int[]{2130969276, 2130969744};
    public static final int[] STYLEABLE_44 = new int[]{16842931, 2130969289, 2130969290, 2130969291, 2130969340, 2130969353, 2130969354};
    public static final int[] STYLEABLE_45 = new int[]{2130968640, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969002, 2130969003, 2130969004, 2130969478};
    public static final int[] STYLEABLE_46 = new int[]{2130968638, 2130968639, 2130968681, 2130968842, 2130969040, 2130969171, 2130969715, 2130969882};
    /**
     * STYLEABLE_47 holds only 2130969056, an id that also appears inside STYLEABLE_11,
     * STYLEABLE_22, STYLEABLE_48, STYLEABLE_50 and several others.
     */
    public static final int[] STYLEABLE_47 = new int[]{2130969056};
    public static final int[] STYLEABLE_48 = new int[]{2130968833, 2130969056, 2130969095, 2130969096, 2130969196, 2130969694, 2130969698};
    public static final int[] STYLEABLE_49 = new int[]{2130968696, 2130968697};
    public static final int[] STYLEABLE_50 = new int[]{16842766, 2130968662, 2130968663, 2130968711, 2130969056, 2130969073, 2130969110, 2130969111, 2130969196, 2130969210, 2130969468, 2130969604, 2130969629, 2130969653, 2130969661, 2130969694, 2130969975};
    /**
     * STYLEABLE_51 is a one-entry array whose id equals STYLEABLE_49[0].
     */
    public static final int[] STYLEABLE_51 = new int[]{2130968696};
    public static final int[] STYLEABLE_52 = new int[]{2130969264, 2130969373};
    public static final int[] STYLEABLE_53 = new int[]{2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163};
    public static final int[] STYLEABLE_54 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969154, 2130969164, 2130969165, 2130969166, 2130969961};
    public static final int[] STYLEABLE_55 = new int[]{16843017, 16843264, 2130969169};
    public static final int[] STYLEABLE_56 = new int[]{16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_57 = new int[]{16842755, 16842961};
    public static final int[] STYLEABLE_58 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_59 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_60 = new int[]{2130968629, 2130968708, 2130968735, 2130968929, 2130968990, 2130969225, 2130969226, 2130969227, 2130969228, 2130969564, 2130969631, 2130969632, 2130969633, 2130969989};
    public static final int[] STYLEABLE_61 = new int[]{2130969413, 2130969414, 2130969415, 2130969566, 2130969568, 2130969569, 2130969571, 2130969573};
    public static final int[] STYLEABLE_62 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968994, 2130969170, 2130969530, 2130969532, 2130969952, 2130969954, 2130969956};
    public static final int[] STYLEABLE_63 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968994, 2130969170, 2130969530, 2130969532, 2130969954, 2130969956, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995};
    public static final int[] STYLEABLE_64 = new int[]{2130968994, 2130969035, 2130969170, 2130969274, 2130969532, 2130969582, 2130969584, 2130969585, 2130969586, 2130969587, 2130969708, 2130969954};
    public static final int[] STYLEABLE_65 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968994, 2130969170, 2130969530, 2130969532, 2130969954, 2130969956, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994};
    public static final int[] STYLEABLE_66 = new int[]{2130969170, 2130969532, 2130969533, 2130969534, 2130969549, 2130969551, 2130969552, 2130969958, 2130969959, 2130969960, 2130969984, 2130969985, 2130969986};
    public static final int[] STYLEABLE_67 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968693, 2130968694, 2130968695, 2130968773, 2130968910, 2130968911, 2130969185, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969355, 2130969366, 2130969467, 2130969473, 2130969479, 2130969483};
    public static final int[] STYLEABLE_68 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969021, 2130969029, 2130969474, 2130969692};
    public static final int[] STYLEABLE_69 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_70 = new int[]{2130969229, 2130969233, 2130969948};
    public static final int[] STYLEABLE_71 = new int[]{16843436, 16843437};
    /**
     * STYLEABLE_72 is five ascending ids; each of its positions has a constant.
     */
    public static final int[] STYLEABLE_72 = new int[]{2130968655, 2130968656, 2130968657, 2130968658, 2130968662};
    public static final int[] STYLEABLE_73 = new int[]{2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421};
    /**
     * STYLEABLE_74 has seven entries, all named 0 to 6. The two smaller ids come first, then
     * 2130969048, then four consecutive ids.
     */
    public static final int[] STYLEABLE_74 = new int[]{16843296, 16843916, 2130969048, 2130969701, 2130969702, 2130969703, 2130969704};
    /**
     * STYLEABLE_75 has 22 entries. Its constants cover 0 to 16 and 19 to 21, so entries 17 and 18
     * are reachable only by literal index.
     */
    public static final int[] STYLEABLE_75 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968938, 2130969056, 2130969211, 2130969213, 2130969214, 2130969215, 2130969217, 2130969218, 2130969629, 2130969653, 2130969661, 2130969747, 2130969748, 2130969925};
    public static final int[] STYLEABLE_76 = new int[]{16842766, 2130968778, 2130969650, 2130969707};
    /**
     * STYLEABLE_77 ends with three consecutive ids, 2130970007 to 2130970009, at the named
     * positions 8 to 10.
     */
    public static final int[] STYLEABLE_77 = new int[]{16843277, 2130968662, 2130969005, 2130969006, 2130969007, 2130969008, 2130969545, 2130969614, 2130970007, 2130970008, 2130970009};
    public static final int[] STYLEABLE_78 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969245, 2130969257, 2130969258, 2130969265, 2130969266, 2130969271};
    public static final int[] STYLEABLE_79 = new int[]{16843237, 2130968756, 2130968780, 2130968782, 2130968783, 2130968784, 2130968785, 2130969629, 2130969653, 2130969661, 2130969738, 2130969747, 2130969748};
    /**
     * In STYLEABLE_80, the unnamed entry 5 (2130968751) is the same id as STYLEABLE_83[0], and the
     * last entry, 2130969977, equals STYLEABLE_83[1].
     */
    public static final int[] STYLEABLE_80 = new int[]{16843015, 2130968741, 2130968743, 2130968745, 2130968746, 2130968751, 2130968772, 2130968787, 2130969074, 2130969081, 2130969977};
    public static final int[] STYLEABLE_81 = new int[]{2130969739, 2130969740};
    public static final int[] STYLEABLE_82 = new int[]{2130969022, 2130969027, 2130969028, 2130969030, 2130969283};
    /**
     * STYLEABLE_83 has two entries, both named; its second id is also the only entry of
     * STYLEABLE_128.
     */
    public static final int[] STYLEABLE_83 = new int[]{2130968751, 2130969977};
    public static final int[] STYLEABLE_84 = new int[]{2130969653, 2130969661};
    public static final int[] STYLEABLE_85 = new int[]{2130969886, 2130969887, 2130969888, 2130969889, 2130969943, 2130969944, 2130969945};
    public static final int[] STYLEABLE_86 = new int[]{16843958, 16844159, 2130969372};
    public static final int[] STYLEABLE_87 = new int[]{16842804, 16844159, 2130969372};
    public static final int[] STYLEABLE_88 = new int[]{2130968662, 2130968821, 2130969275};
    /**
     * STYLEABLE_89 ids ascend from 2130969391 to 2130969911.
     */
    public static final int[] STYLEABLE_89 = new int[]{2130969391, 2130969393, 2130969539, 2130969756, 2130969911};
    public static final int[] STYLEABLE_90 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_91 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968628, 2130968914, 2130969217, 2130969218, 2130969547, 2130969687, 2130969933};
    public static final int[] STYLEABLE_92 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969603, 2130969749};
    public static final int[] STYLEABLE_93 = new int[]{2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489};
    public static final int[] STYLEABLE_94 = new int[]{2130968630, 2130968633, 2130969035, 2130969529, 2130969531, 2130969582, 2130969607, 2130969608, 2130969609, 2130969954};
    public static final int[] STYLEABLE_95 = new int[]{2130969550, 2130969553};
    public static final int[] STYLEABLE_96 = new int[]{2130968636, 2130968991, 2130969285, 2130969490, 2130969530, 2130969695};
    public static final int[] STYLEABLE_97 = new int[]{2130969009, 2130969286};
    public static final int[] STYLEABLE_98 = new int[]{2130969799, 2130969800, 2130969801};
    /**
     * STYLEABLE_99 has three smaller ids followed by 2130969412 and 2130969653, five in total.
     */
    public static final int[] STYLEABLE_99 = new int[]{16843093, 16843097, 16843173, 2130969412, 2130969653};
    public static final int[] STYLEABLE_100 = new int[]{2130968614, 2130968662, 2130969056, 2130969243, 2130969244, 2130969249, 2130969250, 2130969254, 2130969255, 2130969256, 2130969268, 2130969269, 2130969270, 2130969271, 2130969280, 2130969475};
    public static final int[] STYLEABLE_101 = new int[]{2130969189, 2130969252, 2130969477, 2130969566, 2130969571, 2130969573, 2130969653, 2130969661};
    /**
     * STYLEABLE_102 has 36 entries; STYLEABLE_102_ATTR_35 points at its last one, 2130969934.
     */
    public static final int[] STYLEABLE_102 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968714, 2130969027, 2130969028, 2130969046, 2130969056, 2130969189, 2130969244, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969267, 2130969269, 2130969271, 2130969272, 2130969475, 2130969653, 2130969661, 2130969750, 2130969751, 2130969752, 2130969753, 2130969934};
    public static final int[] STYLEABLE_103 = new int[]{2130968818, 2130969798};
    public static final int[] STYLEABLE_104 = new int[]{2130968642, 2130969032, 2130969033, 2130969034, 2130969371, 2130969463, 2130969472, 2130969535, 2130969543, 2130969555, 2130969630, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969935, 2130969936, 2130969937};
    public static final int[] STYLEABLE_105 = new int[]{16843126, 16843465, 2130969563};
    public static final int[] STYLEABLE_106 = new int[]{2130969735};
    public static final int[] STYLEABLE_107 = new int[]{16842972, 16843551, 2130969328, 2130969530, 2130969987};
    public static final int[] STYLEABLE_108 = new int[]{2130969444};
    public static final int[] STYLEABLE_109 = new int[]{2130969481, 2130969978};
    public static final int[] STYLEABLE_110 = new int[]{2130969565, 2130969572};
    public static final int[] STYLEABLE_111 = new int[]{16842948, 16842987, 16842993, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969287, 2130969628, 2130969714, 2130969725};
    public static final int[] STYLEABLE_112 = new int[]{2130969238};
    public static final int[] STYLEABLE_113 = new int[]{2130968703};
    public static final int[] STYLEABLE_114 = new int[]{16842804, 16843087, 16843088, 2130968662, 2130969010, 2130969012, 2130969056, 2130969168, 2130969197, 2130969539, 2130969747, 2130969748, 2130969909};
    public static final int[] STYLEABLE_115 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968631, 2130968632, 2130968645, 2130968652, 2130968662, 2130968823, 2130968904, 2130969011, 2130969173, 2130969189, 2130969197, 2130969219, 2130969284, 2130969610, 2130969611, 2130969643, 2130969644, 2130969645, 2130969754, 2130969763, 2130969976, 2130969988};
    /**
     * STYLEABLE_116 is ten ascending ids that jump from 2130968937 to 2130968940; all ten
     * positions are named.
     */
    public static final int[] STYLEABLE_116 = new int[]{2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944};
    public static final int[] STYLEABLE_117 = new int[]{2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130969653, 2130969661, 2130969747, 2130969748};
    /**
     * STYLEABLE_118 ends with 2130969653 and 2130969661 at positions 6 and 7.
     */
    public static final int[] STYLEABLE_118 = new int[]{16843039, 16843040, 16843840, 2130968662, 2130968698, 2130968932, 2130969653, 2130969661};
    public static final int[] STYLEABLE_119 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969186, 2130969187, 2130969278, 2130969279, 2130969482, 2130969883, 2130969884, 2130969885, 2130969890, 2130969891, 2130969892, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969904, 2130969905, 2130969906, 2130969939, 2130969940, 2130969941, 2130969946, 2130969947, 2130969948};
    public static final int[] STYLEABLE_120 = new int[]{2130969710, 2130969711, 2130969712};
    /**
     * STYLEABLE_121 has ten entries that STYLEABLE_121_ATTR_0 to STYLEABLE_121_ATTR_9 cover in
     * full.
     */
    public static final int[] STYLEABLE_121 = new int[]{16843039, 2130968612, 2130968634, 2130968659, 2130968662, 2130968663, 2130969056, 2130969464, 2130969653, 2130969661};
    public static final int[] STYLEABLE_122 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969598};
    public static final int[] STYLEABLE_123 = new int[]{16842960, 2130968912};
    /**
     * STYLEABLE_124 holds the same values as STYLEABLE_8, and no position constant targets either
     * one.
     */
    public static final int[] STYLEABLE_124 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_125 = new int[]{16843161};
    public static final int[] STYLEABLE_126 = new int[]{2130969013};
    public static final int[] STYLEABLE_127 = new int[]{16843044, 16843045, 16843074, 2130969696, 2130969718, 2130969765, 2130969766, 2130969768, 2130969893, 2130969894, 2130969895, 2130969938, 2130969950, 2130969951};
    public static final int[] STYLEABLE_128 = new int[]{2130969977};
    public static final int[] STYLEABLE_129 = new int[]{16842754, 16842994, 16843087};
    /**
     * STYLEABLE_130 has 27 entries; the named positions 22 to 26 hold 2130969792, 2130969793,
     * 2130969795, 2130969796 and 2130969797.
     */
    public static final int[] STYLEABLE_130 = new int[]{2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969792, 2130969793, 2130969795, 2130969796, 2130969797};
    /**
     * STYLEABLE_131 lists its sixteen ids in ascending order, twelve smaller ones followed by four
     * larger ones.
     */
    public static final int[] STYLEABLE_131 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969155, 2130969165, 2130969802, 2130969857};
    public static final int[] STYLEABLE_132 = new int[]{2130969852};
    /**
     * STYLEABLE_133 has 74 entries, the largest positions of any array here. Its constants run to
     * STYLEABLE_133_ATTR_73, which selects the last entry, 2130969762.
     */
    public static final int[] STYLEABLE_133 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968992, 2130968993, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969082, 2130969083, 2130969086, 2130969191, 2130969192, 2130969193, 2130969194, 2130969202, 2130969203, 2130969204, 2130969205, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969591, 2130969592, 2130969593, 2130969600, 2130969601, 2130969602, 2130969653, 2130969661, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969760, 2130969761, 2130969762};
    /**
     * STYLEABLE_134 has three entries, each with a constant.
     */
    public static final int[] STYLEABLE_134 = new int[]{16842804, 2130969071, 2130969072};
    public static final int[] STYLEABLE_135 = new int[]{16842927, 16843072, 2130968742, 2130968831, 2130968832, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969390, 2130969392, 2130969465, 2130969475, 2130969537, 2130969538, 2130969598, 2130969755, 2130969757, 2130969758, 2130969910, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969921, 2130969922};
    public static final int[] STYLEABLE_136 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662, 2130969693};
    public static final int[] STYLEABLE_137 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969952};
    public static final int[] STYLEABLE_138 = new int[]{16842960, 2130968651, 2130968908, 2130968909, 2130969051, 2130969286, 2130969527, 2130969582, 2130969726, 2130969953, 2130969955};
    public static final int[] STYLEABLE_139 = new int[]{2130968912, 2130969623, 2130969624, 2130969625, 2130969626};
    public static final int[] STYLEABLE_140 = new int[]{16842752, 16842970, 2130969567, 2130969570, 2130969868};
    public static final int[] STYLEABLE_141 = new int[]{16842964, 2130968662, 2130968663};
    public static final int[] STYLEABLE_142 = new int[]{16842948};
    /**
     * STYLEABLE_143 holds three ascending ids and has no position constants, so callers index it
     * directly.
     */
    public static final int[] STYLEABLE_143 = new int[]{16842960, 16842994, 16842995};
}
