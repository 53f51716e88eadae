/*
 * Supplies the home-screen catalogue from hard-coded numeric category ids, kept in static
 * collections that are filled on demand. getHomeIdsArrayList gives the ordered ids of the home
 * tiles. getFullHomedata maps those ids to PublisherModel tiles with a title and drawable.
 * getHomeAllData maps a parent id to its ordered child ids and labels, while getChapterWiseData
 * and getDailyUpdateCategory serve two smaller lookups. Each getter builds its collection itself
 * when it is absent or empty, so no setup call is needed, but all of this state is static and
 * shared by every caller.
 */
package letest.ncertbooks.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.PublisherModel;

/**
 * Only static members; nothing here needs an instance, and every caller sees the same collections.
 */
public class HomeListData {


    /**
     * Ids of two home tiles that the home list adds by name; the keys for them in
     * addInitHomeListDataHasMap are the same numbers written as literals, so a change here must be
     * repeated there or the tile lookup will miss.
     */
    public static final int KVS_CBSE_WORKSHEETS = 28577;
    public static final int CBSE_BOOKS = 28983;

    /**
     * Holds whichever list a ClassModel getter built last; each getter assigns a new list before
     * filling it, so lists already handed to callers are not changed by later calls.
     */
    private static List<ClassModel> classModels ;
    /**
     * One list instance for the life of the class: addHomeIdsArrayList clears and refills it in
     * place, so a caller holding the returned reference sees it rebuilt on the next
     * getHomeIdsArrayList call, and any changes a caller made are discarded then.
     */
    private static ArrayList<Integer> homeIdsArrayList = new ArrayList<>( );

    public static int BOARD_10_CAT_ID = 484;
    public static int BOARD_12_CAT_ID = 517;

    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer,LinkedHashMap<Integer,String>> textBooksData = new HashMap<>();
    /**
     * Home tile id to its tile model. The key is not always the model's first constructor
     * argument: key 505 holds a model built with 506, which is the first child listed for 505 in
     * textBooksData, and key 1002 holds 1011 in the same way.
     */
    public static HashMap<Integer,PublisherModel> hashMaps;
    /**
     * Parent id to an ordered list of subject models; stays null until getChapterWiseData or
     * initHashMapsChapterWise runs.
     */
    public static HashMap<Integer,ArrayList<PublisherModel>> hashMapsChapterWise;
    /**
     * Category id to display name; stays null until the first getDailyUpdateCategory call builds
     * it.
     */
    private static HashMap<Integer,String> dailyUpdateCategories;
    /**
     * Rebuilds textBooksData from scratch, and clearing first means a repeat call leaves only the
     * entries below. The single variable classXII is pointed at a new LinkedHashMap before each
     * group, so every parent gets its own inner map; putting into the previous one instead would
     * make parents share and overwrite each other's children.
     */
    public static void addAllClassesData(){
        textBooksData.clear();
        LinkedHashMap<Integer,String> classXII = new LinkedHashMap<>();
        classXII.put(390,"Class XII");
        classXII.put(391,"Class XI");
        textBooksData.put(387,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(552,"Class XII");
        classXII.put(553,"Class XI");
        textBooksData.put(388,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(702,"Class XII");
        classXII.put(703,"Class XI");
        textBooksData.put(389,classXII);


        classXII = new LinkedHashMap<>();
        classXII.put(506,"Class XII");
        classXII.put(507,"Class XI");
        textBooksData.put(505,classXII);


        classXII = new LinkedHashMap<>();
        classXII.put(792,"Class XII");
        classXII.put(795,"Class XI");
        textBooksData.put(790,classXII);


        // Under 802 the children are parts, not classes, and they are put 804 then 803, so "Part
        // I" comes first even though it has the larger id.
        classXII = new LinkedHashMap<>();
        classXII.put(804,"Part I");
        classXII.put(803,"Part II");
        textBooksData.put(802,classXII);



        // 996 has five children, X down to VI, and they are returned in that order.
        classXII = new LinkedHashMap<>();
        classXII.put(1312,"Class X");
        classXII.put(1313,"Class IX");
        classXII.put(1314,"Class VIII");
        classXII.put(1315,"Class VII");
        classXII.put(1316,"Class VI");
        textBooksData.put(996,classXII);


        classXII = new LinkedHashMap<>();
        classXII.put(1007,"Class X");
        classXII.put(1341,"Class IX");
        textBooksData.put(998,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(1011,"Class XII");
        classXII.put(1465,"Class XI");
        textBooksData.put(1002,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(1005,"Class XII");
        classXII.put(1429,"Class X");
        textBooksData.put(997,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(6297,"Class XII");
        classXII.put(6308,"Class X");
        textBooksData.put(6296,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(6829,"Class XII");
        classXII.put(6915,"Class X");
        textBooksData.put(6828,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(2662,"Class XII");
        classXII.put(2665,"Class XI");
        textBooksData.put(2661,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(2671,"Class XI");
        textBooksData.put(2668,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(2674,"Class XI");
        textBooksData.put(2669,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(2652,"Class XII");
        classXII.put(2659,"Class XI");
        textBooksData.put(2651,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(2698,"Class XII");
        classXII.put(2713,"Class XI");
        textBooksData.put(2688,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(2737,"Class XII");
        classXII.put(2742,"Class XI");
        textBooksData.put(2736,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(2690,"Class XII");
        classXII.put(2691,"Class XI");
        textBooksData.put(2689,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(2677,"Class XII");
        classXII.put(2678,"Class XI");
        textBooksData.put(2676,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(1009,"Class XII");
        classXII.put(1575,"Class XI");
        textBooksData.put(1000,classXII);

        // A single child, so a lookup under 4925 yields one entry, 4926.
        classXII = new LinkedHashMap<>();
        classXII.put(4926,"Class XI-XII");
        textBooksData.put(4925,classXII);

        // From here several groups split a subject into Notes and MCQ children rather than
        // classes.
        classXII = new LinkedHashMap<>();
        classXII.put(4518,"Notes");
        classXII.put(4519,"MCQ");
        textBooksData.put(4517,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(4549,"Notes");
        classXII.put(4550,"MCQ");
        textBooksData.put(4548,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(4542,"Notes");
        classXII.put(4543,"MCQ");
        textBooksData.put(4541,classXII);

        // Thirteen yearly children from 2017 down to 2005. The ids skip 4684, so they have to be
        // listed one by one and cannot be derived from the parent id by counting.
        classXII = new LinkedHashMap<>();
        classXII.put(4683,"2017");
        classXII.put(4685,"2016");
        classXII.put(4686,"2015");
        classXII.put(4687,"2014");
        classXII.put(4688,"2013");
        classXII.put(4689,"2012");
        classXII.put(4690,"2011");
        classXII.put(4691,"2010");
        classXII.put(4692,"2009");
        classXII.put(4693,"2008");
        classXII.put(4694,"2007");
        classXII.put(4695,"2006");
        classXII.put(4696,"2005");
        textBooksData.put(4682,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(4615,"Notes");
        classXII.put(4616,"MCQ");
        textBooksData.put(4614,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(4668,"Notes");
        classXII.put(4669,"MCQ");
        textBooksData.put(4667,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(4556,"Notes");
        classXII.put(4557,"MCQ");
        textBooksData.put(4555,classXII);

        // The same thirteen years for 4707. Here 4708, 4710, 4712 and 4719 are absent, so the id
        // gaps differ from the 4682 group.
        classXII = new LinkedHashMap<>();
        classXII.put(4709,"2017");
        classXII.put(4711,"2016");
        classXII.put(4713,"2015");
        classXII.put(4714,"2014");
        classXII.put(4715,"2013");
        classXII.put(4716,"2012");
        classXII.put(4717,"2011");
        classXII.put(4718,"2010");
        classXII.put(4720,"2009");
        classXII.put(4721,"2008");
        classXII.put(4722,"2007");
        classXII.put(4723,"2006");
        classXII.put(4724,"2005");
        textBooksData.put(4707,classXII);

        // 16799 splits Class XII by stream into three children, and 16799 is also a home tile id.
        classXII = new LinkedHashMap<>();
        classXII.put(16800,"Class XII Com");
        classXII.put(16801,"Class XII Sci");
        classXII.put(16802,"Class XII Hum");
        textBooksData.put(16799,classXII);

        // Chapter-wise DPP: Chemistry Inorganic, Organic and Physical (ChemstryDPPActivity)
        classXII = new LinkedHashMap<>();
        classXII.put(6094,"Class XII");
        classXII.put(6095,"Class XI");
        textBooksData.put(6093,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(6099,"Class XII");
        classXII.put(6100,"Class XI");
        textBooksData.put(6097,classXII);

        classXII = new LinkedHashMap<>();
        classXII.put(6101,"Class XII");
        classXII.put(6102,"Class XI");
        textBooksData.put(6098,classXII);
    }
    @SuppressLint("UseSparseArrays")
    private static void addDailyUpdateCategory() {
        dailyUpdateCategories = new HashMap<>();
        dailyUpdateCategories.put(4913,"IIT-JEE");
        dailyUpdateCategories.put(4914,"NEET");
        dailyUpdateCategories.put(4915,"Olympiad");
        dailyUpdateCategories.put(4916,"Entrance Exams");
        dailyUpdateCategories.put(4917,"School Admissions");
        dailyUpdateCategories.put(4918,"Class 12");
        dailyUpdateCategories.put(4919,"Class 11");
        dailyUpdateCategories.put(4920,"Class 10");
        dailyUpdateCategories.put(4921,"Class 9");
        dailyUpdateCategories.put(4922,"Class 8");
        dailyUpdateCategories.put(4923,"Class 7");
        dailyUpdateCategories.put(4924,"Class 6");

        dailyUpdateCategories.put(4982,"Miscellaneous");

        dailyUpdateCategories.put(999,"Miscellaneous");

    }
    /**
     * The order of adds is the order of the home tiles. Each of the forty ids added here has a key
     * in hashMaps, so a tile lookup by home id finds a model; a new id added here needs a matching
     * entry there, or HashMap.get returns null for it.
     */
    public static void addHomeIdsArrayList(){
        homeIdsArrayList.clear();
        homeIdsArrayList.add(45224);
        homeIdsArrayList.add(505);
        homeIdsArrayList.add(16799);
        homeIdsArrayList.add(7079);
        homeIdsArrayList.add(790);
        homeIdsArrayList.add(802);
        homeIdsArrayList.add(8174);
        homeIdsArrayList.add(19717);
        homeIdsArrayList.add(8798);
        homeIdsArrayList.add(8433);
        homeIdsArrayList.add(1002);
        homeIdsArrayList.add(1000);
        homeIdsArrayList.add(4925);
        homeIdsArrayList.add(997);
        homeIdsArrayList.add(2661);
        homeIdsArrayList.add(2668);
        homeIdsArrayList.add(17423);
        homeIdsArrayList.add(17426);
        homeIdsArrayList.add(17438);
        homeIdsArrayList.add(2651);
        homeIdsArrayList.add(2736);
        homeIdsArrayList.add(2689);
        homeIdsArrayList.add(2676);
        homeIdsArrayList.add(9999);
        homeIdsArrayList.add(7059);
        homeIdsArrayList.add(7130);
        homeIdsArrayList.add(7101);
        homeIdsArrayList.add(6315);
        homeIdsArrayList.add(7161);
        homeIdsArrayList.add(11684);
        homeIdsArrayList.add(11947);
        homeIdsArrayList.add(25700);
        homeIdsArrayList.add(25603);
        // CBSE
        homeIdsArrayList.add(KVS_CBSE_WORKSHEETS); // KVS CBSE Worksheets
        homeIdsArrayList.add(CBSE_BOOKS); // CBSE BOOKS
        homeIdsArrayList.add(13662); // Video Courses

        // NCERT BOOKS
        homeIdsArrayList.add(39968); // NCERT BOOKS 2022

        homeIdsArrayList.add(28672); // NCERT BOOKS 2021

        homeIdsArrayList.add(18091); // NCERT BOOKS 2020

        homeIdsArrayList.add(8394); // NCERT BOOKS
    }

    @SuppressLint("UseSparseArrays")
    public static void addInitHomeListDataHasMap() {
        // Creates a new map on every call, so a rebuild replaces the whole set. Entries are put
        // one at a time, and putting a key a second time would silently replace the earlier model,
        // so keys must stay distinct.
        hashMaps = new HashMap<>();
        PublisherModel publisherModel;


        publisherModel = new PublisherModel(45224,"NCERT Books(2023-24)",R.drawable.ic_ncert,0,true);
        hashMaps.put(45224,publisherModel);

        publisherModel = new PublisherModel(39968,"NCERT Books(2022-23)",R.drawable.ic_ncert,0,true);
        hashMaps.put(39968,publisherModel);


        // CBSE

        publisherModel = new PublisherModel(KVS_CBSE_WORKSHEETS,"KVS CBSE Worksheets ",R.drawable.ic_file_white_24dp,0,false);
        // This key is the literal equal to KVS_CBSE_WORKSHEETS, which the home list adds by name;
        // the two must stay equal for the lookup to match.
        hashMaps.put(28577,publisherModel);

        publisherModel = new PublisherModel(CBSE_BOOKS,"CBSE Books ",R.drawable.ic_file_white_24dp,0,false);
        // Likewise equal to CBSE_BOOKS.
        hashMaps.put(28983,publisherModel);

        publisherModel = new PublisherModel(28672,"NCERT Books(2021-22)",R.drawable.ic_ncert,0,true);
        hashMaps.put(28672,publisherModel);


        // CASE STUDY
        publisherModel = new PublisherModel(25700,"Case Study PDF ",R.drawable.ic_file_white_24dp,0,false);
        hashMaps.put(25700,publisherModel);


        // MCQ TEST
        publisherModel = new PublisherModel(25603,"MCQ Test PDF ",R.drawable.ic_file_white_24dp,0,false);
        hashMaps.put(25603,publisherModel);

        publisherModel = new PublisherModel(18091,"NCERT Books(2020-21)",R.drawable.ic_ncert,0,true);
        hashMaps.put(18091,publisherModel);


        publisherModel = new PublisherModel(8394,"NCERT Books(2019-20)",R.drawable.ic_ncert,0,true);
        hashMaps.put(8394,publisherModel);

        publisherModel = new PublisherModel(506,"NCERT Solution",R.drawable.ic_ncert_solution,0,true);
        hashMaps.put(505,publisherModel);

        publisherModel = new PublisherModel(1011,"NCERT Notes",R.drawable.ic_ncert_notes,0,true);
        hashMaps.put(1002,publisherModel);

        publisherModel = new PublisherModel(2652,"NCERT Exemplar Books",R.drawable.ic_ncert_exemplar,0,true);
        hashMaps.put(2651,publisherModel);

        publisherModel = new PublisherModel(2737,"NCERT Exemplar Solution",R.drawable.ic_crown_white,0,false);
        hashMaps.put(2736,publisherModel);

        publisherModel = new PublisherModel(792,"RD Sharma Solution",R.drawable.ic_star_,0,false);
        hashMaps.put(790,publisherModel);

        publisherModel = new PublisherModel(802,"HC Verma Solution",R.drawable.ic_physics,0,false);
        hashMaps.put(802,publisherModel);

        publisherModel = new PublisherModel(8174,"RS Aggarwal Solution",R.drawable.ic_rs_aggarwal_black,0,false);
        hashMaps.put(8174,publisherModel);

        publisherModel = new PublisherModel(19717,"Oswaal",R.drawable.ic_oswaal,0,false);
        hashMaps.put(19717,publisherModel);

        publisherModel = new PublisherModel(8798,"Xamidea",R.drawable.ic_notes,0,false);
        hashMaps.put(8798,publisherModel);

        publisherModel = new PublisherModel(8433,"DC Pandey",R.drawable.ic_dc_pandey,0,false);
        hashMaps.put(8433,publisherModel);


        publisherModel = new PublisherModel(2662,"TS Grewal Solution",R.drawable.ic_gasc_s100x100,0,false);
        hashMaps.put(2661,publisherModel);

        // Key 2668 holds a model built with 5783, which is not among 2668's children in
        // textBooksData, where the only child is 2671, so this entry does not follow the
        // first-child pattern the others use.
        publisherModel = new PublisherModel(5783,"DK Goel Solution",R.drawable.ic_dashesh_kumar,0,false);
        hashMaps.put(2668,publisherModel);

        // 998 is a key here and in textBooksData, but it is not added to the home list.
        publisherModel = new PublisherModel(998,"Lakhmir singh and Manjit kaur Solution",R.drawable.ic_lakhmir_singh,0,false);
        hashMaps.put(998,publisherModel);

        publisherModel = new PublisherModel(1009,"Sample Paper",R.drawable.ic_paper_pdf,0,false);
        hashMaps.put(1000,publisherModel);


        publisherModel = new PublisherModel(997,"CBSE Previous Year Question Paper",R.drawable.ic_paper_white_s150x150,0,false);
        hashMaps.put(997,publisherModel);

        publisherModel = new PublisherModel(2690,"Value Based Questions",R.drawable.ic_value,0,true);
        hashMaps.put(2689,publisherModel);

        publisherModel = new PublisherModel(2677,"CBSE Syllabus",R.drawable.ic_maths_black,0,false);
        hashMaps.put(2676,publisherModel);



        publisherModel = new PublisherModel(9999,"MCQ Test",R.drawable.ic_exam,0,false);
        hashMaps.put(9999,publisherModel);


        publisherModel = new PublisherModel(1466,"Miscellaneous",R.drawable.ic_books,0,false);
        hashMaps.put(1466,publisherModel);


        publisherModel = new PublisherModel(4926,"Competative Exam",R.drawable.ic_madicine_white,0,true);
        hashMaps.put(4925,publisherModel);


        // Eight entries with the same title follow, one per subject parent id. Each key also has a
        // Notes/MCQ or year list in textBooksData, and 4682 and 4707 also have subject lists in
        // hashMapsChapterWise.
        publisherModel = new PublisherModel(4517,"PHYSICS",R.drawable.ic_ncert,0,false);
        hashMaps.put(4517,publisherModel);

        publisherModel = new PublisherModel(4548,"PHYSICS",R.drawable.ic_ncert,0,false);
        hashMaps.put(4548,publisherModel);

        publisherModel = new PublisherModel(4541,"PHYSICS",R.drawable.ic_ncert,0,false);
        hashMaps.put(4541,publisherModel);

        publisherModel = new PublisherModel(4682,"PHYSICS",R.drawable.ic_ncert,0,false);
        hashMaps.put(4682,publisherModel);

        publisherModel = new PublisherModel(4614,"PHYSICS",R.drawable.ic_ncert,0,false);
        hashMaps.put(4614,publisherModel);

        publisherModel = new PublisherModel(4667,"PHYSICS",R.drawable.ic_ncert,0,false);
        hashMaps.put(4667,publisherModel);

        publisherModel = new PublisherModel(4555,"PHYSICS",R.drawable.ic_ncert,0,false);
        hashMaps.put(4555,publisherModel);

        publisherModel = new PublisherModel(4707,"PHYSICS",R.drawable.ic_ncert,0,false);
        hashMaps.put(4707,publisherModel);

        publisherModel = new PublisherModel(7080,"Revision Notes",R.drawable.ic_revision_notes,0,false);
        hashMaps.put(7079,publisherModel);

        publisherModel = new PublisherModel(7060,"HOTS Question",R.drawable.ic_hots_questions,0,false);
        hashMaps.put(7059,publisherModel);

        publisherModel = new PublisherModel(7131,"LAB Manual",R.drawable.ic_lab_manual,0,false);
        hashMaps.put(7130,publisherModel);

        publisherModel = new PublisherModel(7102,"Marks Wise Question",R.drawable.ic_marks_wise_questions,0,false);
        hashMaps.put(7101,publisherModel);



        publisherModel = new PublisherModel(6317,"Toppers Answer Sheets ",R.drawable.ic_toppers_answer_sheet,0,false);
        hashMaps.put(6315,publisherModel);


        publisherModel = new PublisherModel(7162,"Exam Paper Analysis",R.drawable.ic_exam_paper_analysis,0,false);
        hashMaps.put(7161,publisherModel);

        publisherModel = new PublisherModel(11684,"Concept Map",2131231248,0,false);
        hashMaps.put(11684,publisherModel);

        publisherModel = new PublisherModel(11947,"Chapter wise Test Paper",R.drawable.ic_file_white_24dp,0,false);
        hashMaps.put(11947,publisherModel);

        // 13662
        publisherModel = new PublisherModel(13662,"Video Courses",R.drawable.ic_video_courses,0,false);
        hashMaps.put(13662,publisherModel);

        // 16799
        publisherModel = new PublisherModel(16799,"Revision Notes",R.drawable.ic_notes_white,0,false);
        hashMaps.put(16799,publisherModel);

        publisherModel = new PublisherModel(17424,"Sandeep Garg Solutions",R.drawable.ic_ncert_solution_sandeep_garg,0,false);
        hashMaps.put(17423,publisherModel);

        publisherModel = new PublisherModel(17439,"S.S. Krotov Solution",2131231652,0,false);
        hashMaps.put(17438,publisherModel);

        publisherModel = new PublisherModel(17427,"Micheal Vaz Solutions",R.drawable.ic_michael_vaz,0,false);
        hashMaps.put(17426,publisherModel);


    }
    /**
     * Builds the map on first use and again if it was emptied; otherwise it returns the same
     * instance each time, so edits made by one caller persist for later callers.
     */
    public static HashMap<Integer,ArrayList<PublisherModel>> getChapterWiseData() {
        if (hashMapsChapterWise==null || hashMapsChapterWise.size()==0){
            initHashMapsChapterWise();
        }
        return hashMapsChapterWise;

    }

    /**
     * Returns the same three ids and labels as getNcertClassModels_2019_20, as a fresh list on
     * each call, and also leaves that list in classModels.
     */
    public static List<ClassModel> getClassModels() {
        classModels = new ArrayList<>();
        classModels = new ArrayList<>(3);


        classModels.add(new ClassModel(8394,"ENGLISH"));
        classModels.add(new ClassModel(8407,"HINDI"));
        classModels.add(new ClassModel(8420,"URDU"));

        return classModels;
    }

    /**
     * Builds the map only on the first call, since the test is for null, not for emptiness. An id
     * that is not in the map, such as 4925, gives null, which callers must handle.
     */
    public static String getDailyUpdateCategory(int category_id) {
        if (dailyUpdateCategories == null){
            addDailyUpdateCategory();
        }
        return dailyUpdateCategories.get(category_id);
    }

    /**
     * Rebuilds when hashMaps is null or empty, so after clear() the next call restores every
     * entry. It returns the shared map itself, not a copy.
     */
    public static HashMap<Integer, PublisherModel> getFullHomedata() {

        if (hashMaps==null || hashMaps.size()==0){
            addInitHomeListDataHasMap();
        }
        return hashMaps;
    }

    /**
     * Fills textBooksData only when it is empty. The field is initialised at declaration and only
     * ever cleared here, so the size test cannot meet null. It returns the live map.
     */
    public static HashMap<Integer, LinkedHashMap<Integer, String>> getHomeAllData() {
        if (textBooksData.size()==0){
            addAllClassesData();
        }
        return textBooksData;
    }
    @SuppressLint("UseSparseArrays")
    public static ArrayList<Integer> getHomeIdsArrayList() {

        addHomeIdsArrayList();
        return homeIdsArrayList;
    }

    /**
     * Three language options in fixed order English, Hindi, Urdu. The ids 387, 388 and 389 are
     * also parents in textBooksData, each with XII and XI children.
     */
    public static List<ClassModel> getNcertClassModels_2015_16() {
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(387,"ENGLISH"));
        classModels.add(new ClassModel(388,"HINDI"));
        classModels.add(new ClassModel(389,"URDU"));

        return classModels;
    }

    /**
     * Same ids as getClassModels; 8394 is also a home tile id and the key of the 2019-20 tile.
     */
    public static List<ClassModel> getNcertClassModels_2019_20() {
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(8394,"ENGLISH"));
        classModels.add(new ClassModel(8407,"HINDI"));
        classModels.add(new ClassModel(8420,"URDU"));

        return classModels;
    }

    /**
     * Same three-language layout with this edition's own ids; only the ids change between the
     * edition getters.
     */
    public static List<ClassModel> getNcertClassModels_2020_21() {
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(18092,"ENGLISH"));
        classModels.add(new ClassModel(18197,"HINDI"));
        classModels.add(new ClassModel(18376,"URDU"));

        return classModels;
    }

    /**
     * The ids here do not follow label order: the Urdu id 28660 is smaller than the English id
     * 28673.
     */
    public static List<ClassModel> getNcertClassModels_2021_22() {
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(28673,"ENGLISH"));
        classModels.add(new ClassModel(28686,"HINDI"));
        classModels.add(new ClassModel(28660,"URDU"));

        return classModels;
    }

    public static List<ClassModel> getNcertClassModels_2022_23() {
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(39966,"ENGLISH"));
        classModels.add(new ClassModel(40178,"HINDI"));
        classModels.add(new ClassModel(40477,"URDU"));

        return classModels;
    }

    /**
     * The home tile for this edition is 45224, and its English option here is 45225, the next id.
     */
    public static List<ClassModel> getNcertClassModels_2023_24() {
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(45225,"ENGLISH"));
        classModels.add(new ClassModel(45360,"HINDI"));
        classModels.add(new ClassModel(45572,"URDU"));

        return classModels;
    }

    /**
     * Two items from here on; 4926 is the single child of 4925 in textBooksData.
     */
    public static List<ClassModel> getNcertCompetativeBooksModels() {

        classModels = new ArrayList<>();
        classModels = new ArrayList<>(2);

        classModels.add(new ClassModel(4926,"OLD BOOKS"));
        classModels.add(new ClassModel(15600,"NEW BOOKS"));

        return classModels;
    }

    /**
     * 2652 and 2698 are the first children of 2651 and 2688 in textBooksData.
     */
    public static List<ClassModel> getNcertExemplarBooksModels() {

        classModels = new ArrayList<>();
        classModels = new ArrayList<>(2);

        classModels.add(new ClassModel(2652,"ENGLISH"));
        classModels.add(new ClassModel(2698,"HINDI"));

        return classModels;
    }

    /**
     * 1011 is also the model id stored under home key 1002 and the first child of 1002 in
     * textBooksData.
     */
    public static List<ClassModel> getNcertNoteClassModels() {

        classModels = new ArrayList<>();
        classModels = new ArrayList<>(2);

        classModels.add(new ClassModel(1011,"ENGLISH"));
        classModels.add(new ClassModel(2775,"HINDI"));

        return classModels;
    }

    /**
     * 506 is also the model id stored under home key 505.
     */
    public static List<ClassModel> getNcertSolutionClassModels() {

        classModels = new ArrayList<>();
        classModels = new ArrayList<>(2);

        classModels.add(new ClassModel(506,"ENGLISH"));
        classModels.add(new ClassModel(5658,"HINDI"));
        return classModels;
    }

    /**
     * 2690 is the model id stored under key 2689 and that key's first child in textBooksData.
     */
    public static List<ClassModel> getNcertValueBasedBooksModels() {

        classModels = new ArrayList<>();
        classModels = new ArrayList<>(2);

        classModels.add(new ClassModel(2690,"ENGLISH"));
        classModels.add(new ClassModel(5955,"HINDI"));

        return classModels;
    }
    /**
     * Public and unconditional, so calling it directly replaces the map with a new one and drops
     * anything callers added. Both keys, 4682 and 4707, are also year-list parents in
     * textBooksData. Each key gets its own new ArrayList, so the two subject lists are never
     * shared.
     */
    public static void initHashMapsChapterWise() {
        hashMapsChapterWise = new HashMap<>();

        ArrayList<PublisherModel> listData = new ArrayList<>();
        listData.add(new PublisherModel(7037,"Mathematics",R.drawable.ic_maths_white_20x20,0,false));
        listData.add(new PublisherModel(7038,"Physics", R.drawable.ic_maths_white_20x20,0,false));
        listData.add(new PublisherModel(7039,"Chemistry", R.drawable.ic_maths_white_20x20,0,false));

        hashMapsChapterWise.put(4682, listData);

        listData = new ArrayList<>();
        listData.add(new PublisherModel(7041,"Physics", R.drawable.ic_maths_white_20x20,0,false));
        listData.add(new PublisherModel(7042,"Chemistry", R.drawable.ic_maths_white_20x20,0,false));
        listData.add(new PublisherModel(7043,"Biology", R.drawable.ic_maths_white_20x20,0,false));
        hashMapsChapterWise.put(4707, listData);
    }

    }
