/*
 * Describes each subject through parallel arrays, where the same index in every array belongs to
 * one subject. For example, index 3 is "Mock Test" with code 4742, visible true and active false,
 * and index 8 is "Important Info" with both flags false. Every array has 11 entries, so adding or
 * removing a subject means editing each array at the same position.
 */
package letest.ncertbooks;

public interface SubjectConstants {
    /**
     * Interface fields are implicitly public static final; the references are fixed, but the array
     * contents can still be changed.
     */
    String[] subjectNames = new String[] { "JEE Physics",
            "JEE Chemistry",
            "JEE Mathematics",
            "Mock Test",
            "NEET Physics",
            "NEET Chemistry",
            "NEET Biology",
            "Mock Test",
            "Important Info",
            "CBSE Important Info",
            "MCQ Test"
    };
    int[] subjectIcons = new int[] {
            R.drawable.ic_physics_math,
            R.drawable.ic_chemistry_light,
            R.drawable.ic_maths_lighter,
            R.drawable.ic_test_icon,
            R.drawable.ic_physics_math,
            R.drawable.ic_chemistry_light,
            R.drawable.ic_biology_lighter,
            R.drawable.ic_test_icon,
            R.drawable.ic_info_light,R.drawable.ic_info_light,
            R.drawable.ic_test_icon};
    /**
     * Numeric codes that match the names by index.
     */
    int[] subjectCodes = new int[] {
            4519,
            4550,
            4543,
            4742,
            4616,
            4669,
            4557,
            4747,
            4952,
            7315,
            15798
    };
    /**
     * Index 8 ("Important Info") and index 9 ("CBSE Important Info") are the only entries marked
     * false.
     */
    boolean[] subjectVisible =  new boolean[] {
            true, true, true, true, true, true, true, true, false, false, true};

    /**
     * True only at indexes 0 to 2 and 4 to 6; every "Mock Test" entry and the last three entries
     * are false.
     */
    boolean [] subjectActive  = new boolean[] {
            true, true, true, false, true, true, true, false, false, false, false};

    /**
     * All 11 entries hold the same string.
     */
    String[] translaterHosts = new String[] {
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host",
            "translater_host"};
}
