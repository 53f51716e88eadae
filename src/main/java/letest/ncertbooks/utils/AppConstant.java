/*
 * Holds the app-wide constants that the rest of the program reads by name: feature switches, the
 * package identifiers of related apps and the arrays that group them, key strings, base and policy
 * addresses, display labels, and small integer codes. Every field of an interface is implicitly
 * public, static and final, and nested interfaces are implicitly static, so the values need no
 * instance and no setup order. Primitive and String fields here are compile-time constants, so
 * their values are copied into each class that uses them, and a changed value reaches a caller
 * only when that caller is recompiled. The arrays are not compile-time constants; each is one
 * shared object whose reference is final but whose elements can still be assigned.
 */
package letest.ncertbooks.utils;

/**
 * A class that implements this interface can use these names without the AppConstant prefix; other
 * classes qualify them, as in AppConstant.IS_ADS_ENABLED.
 */
public interface AppConstant {

    /**
     * These switches are constant booleans, so a test such as if (IS_ADS_ENABLED) is a constant
     * expression in any class that uses it, and flipping one means rebuilding the classes that
     * read it.
     */
    boolean IS_ADS_ENABLED = true;
    boolean IS_NATIVE_ADS_ENABLED = false;
    boolean IS_TESTING = false;
    boolean IS_RATING_ENABLED = false;


    /**
     * Package identifiers are plain strings compared by exact text. The constant name and the text
     * do not follow one pattern, so always look up the value rather than inferring it from the
     * name.
     */
    String PACKAGE_CBSE_TEN = "tenth.class.cbse";
    String PACKAGE_CBSE_TEN_OLD = "ten.class.cbse";
    String PACKAGE_CBSE_SIX = "cbse.six.class";
    String PACKAGE_CBSE_SEVEN = "cbse.seventh.class";
    String PACKAGE_CBSE_EIGHT = "eight.class.cbse";
    String PACKAGE_CBSE_NINE = "nine.class.cbse";
    String PACKAGE_CBSE_ELEVEN = "cbse.eleven.latest";
    String PACKAGE_CBSE_TWELVE = "eleven.twelve.class.cbse";
    String PACKAGE_CBSE_FIVE = "fifth.class.cbse";
    String PACKAGE_CBSE_FOUR = "fourth.class.cbse";
    String PACKAGE_CBSE_THREE = "third.class.cbse";
    String PACKAGE_PREVIOUS_YEAR_PAPER = "com.previousyearpaper";
    String PACKAGE_ICSE_ISC = "icse.isc";
    /**
     * The 34 entries mix constant references and literals. A field initializer may use the simple
     * name of a constant only if that constant is declared above it, which is why identifiers
     * declared further down are written here as literals. If one of those later constants changes,
     * the same text must be changed here by hand.
     */
    String[] PACKAGE_SELF_STUDY_CONFIG = {PACKAGE_ICSE_ISC, PACKAGE_CBSE_SEVEN, PACKAGE_CBSE_SIX, "punjabboard.books", "cbse.mcq.test", "gujarat.board.textbook", "fifth.class.cbse", "fourth.class.cbse", "third.class.cbse", "bihar.board.textbooks", "telangana.board.textbooks", "kerala.board.textbooks", "karnataka.board.textbooks", "upboard.books.solution", "madhyapradesh.board.textbooks", "rajasthan.board.textbooks", "tamilnadu.Board.textbooks", "jharkhandboard.books", "chhattisgarh.board.textbook", "neet.previous.year.paper", "icsc.isc.samplepaper", "jee.iit.previous.year.paper", "latest.ncertnotes.allclass", "ncert.solution.latest", "maharashtra.state.board.textbooks", "westbengalboard.books", "andhrapradesh.board.textbook", "haryanaboard.books", "odishaboard.textbook", "com.jkbosebooks", "latest.rdsharmasolution", "rs.aggarwal.class12", "rs.aggarwal.class11", "com.rsaggarwalsolutions" };
    /**
     * The 17 entries include PACKAGE_CBSE_TEN but not PACKAGE_CBSE_TEN_OLD, so the two identifiers
     * are treated differently by any check against this array. The first entry has the same text
     * as PACKAGE_NCERT_BOOKS but is written as a literal, because that constant is declared below.
     */
    String[] statsEnabledPackages = {"letest.ncertbooks", PACKAGE_CBSE_TEN, PACKAGE_CBSE_SIX, PACKAGE_CBSE_SEVEN, PACKAGE_CBSE_EIGHT, PACKAGE_CBSE_NINE, PACKAGE_CBSE_ELEVEN, PACKAGE_CBSE_TWELVE, PACKAGE_PREVIOUS_YEAR_PAPER, PACKAGE_ICSE_ISC, "latest.ncert.hindi.books", "jee.iit.latest", "satexam.com", "com.catexam", "neet.ug.latest", "cbse.mcq.test", "com.ncertsolution_ncertbooks" };
    String PACKAGE_UP_BOARD_BOOKS = "upboard.books.solution";
    String PACKAGE_NCERT_BOOKS_DEXTER = "com.ncertsolution_ncertbooks";
    /**
     * The value contains an upper-case letter, and an exact comparison is case-sensitive, so that
     * letter must be kept wherever this identifier is matched.
     */
    String PACKAGE_TAMIL_NADU_BOOKS = "tamilnadu.Board.textbooks";
    /**
     * This value and PACKAGE_PUNJAB_BOARD_BOOKS_OLD are two different identifiers, not spellings
     * of one. Only the _OLD one appears in PACKAGE_SELF_STUDY_CONFIG and
     * gradientToolbarColorPackages.
     */
    String PACKAGE_PUNJAB_BOARD_BOOKS = "punjabboardbooks.com";
    String PACKAGE_NCERT_BOOKS = "letest.ncertbooks";
    String PACKAGE_NIOS_BOARD_BOOKS = "niosboardbooks.com";
    String PACKAGE_PUNJAB_BOARD_BOOKS_OLD = "punjabboard.books";
    String PACKAGE_ASSAM_BOARD_BOOKS = "assamboardbooks.com";
    String PACKAGE_HARYANABOARD_BOOKS = "haryanaboard.books";
    String PACKAGE_WESTBENGALBOARD_BOOKS = "westbengalboard.books";
    String PACKAGE_RAJASTHAN_BOARD = "rajasthan.board.textbooks";
    String PACKAGE_JEE_IIT_PREVIOUS_YEAR_PAPER = "jee.iit.previous.year.paper";
    String PACKAGE_NEET_PREVIOUS_YEAR_PAPER = "neet.previous.year.paper";
    String PACKAGE_NTSE = "ntse.imo.kvpy";
    String PACKAGE_NCERT_HINDI = "latest.ncert.hindi.books";
    String PACKAGE_JEE = "jee.iit.latest";
    String PACKAGE_SAT_EXAM = "satexam.com";
    String PACKAGE_CAT = "com.catexam";
    String PACKAGE_NEET = "neet.ug.latest";
    String PACKAGE_CBSE_MCQ_TESTS = "cbse.mcq.test";
    String PACKAGE_ODISHABOARD_TEXTBOOK = "odishaboard.textbook";
    String PACKAGE_BIHAR_BOARD_TEXTBOOKS = "bihar.board.textbooks";
    String PACKAGE_TELANGANA_BOARD_TEXTBOOKS = "telangana.board.textbooks";
    String PACKAGE_KERALA_BOARD_TEXTBOOKS = "kerala.board.textbooks";
    String PACKAGE_KARNATAKA_STATE_BOARD_BOOKS = "karnataka.board.textbooks";
    String PACKAGE_MADHYA_PRADESH_BOARD_BOOKS = "madhyapradesh.board.textbooks";
    String PACKAGE_MAHARASHTRA_STATE_BOARD_TEXTBOOKS = "maharashtra.state.board.textbooks";
    String PACKAGE_CHHATTISGARH_BOOKS = "chhattisgarh.board.textbook";
    String PACKAGE_ANDHRAPRADESH_BOARD_TEXTBOOK = "andhrapradesh.board.textbook";
    String PACKAGE_GUJARAT_BOARD_TEXTBOOK = "gujarat.board.textbook";
    String PACKAGE_JHARKHANDBOARD_BOOKS = "jharkhandboard.books";
    String PACKAGE_COM_JKBOSEBOOKS = "com.jkbosebooks";
    String PACKAGE_LATEST_RD_SHARMA_SOLUTION = "latest.rdsharmasolution";
    String PACKAGE_LATEST_RS_AGGARWAL_CLASS_12 = "rs.aggarwal.class12";
    String PACKAGE_LATEST_RS_AGGARWAL_CLASS_11 = "rs.aggarwal.class11";
    String PACKAGE_RS_AGGARWAL_SOLUTIONS = "com.rsaggarwalsolutions";
    String PACKAGE_NCERT_SOLUTION = "ncert.solution.latest";
    String PACKAGE_NCERT_NOTES_ALL_CLASS = "latest.ncertnotes.allclass";
    String PACKAGE_ICSE_ISC_SAMPLE_PAPER = "icsc.isc.samplepaper";
    String PACKAGE_MUKESH_WORKSHEET = "worksheet.com";
    String PACKAGE_MUKESH_CLAT_EXAM = "clatexam.com";

    /**
     * Every identifier from here down to PACKAGE_DEXTER_ICSE_PREVIOUS_YEAR_PAPER is declared
     * before isNewMobileLoginApply. That array can therefore name them through their constants,
     * which keeps it in step with edits here.
     */
    String PACKAGE_DEXTER_NTSE = "ntse.latest";
    String PACKAGE_DEXTER_IMO = "imo.latest";
    String PACKAGE_DEXTER_NSO = "nso.latest";
    String PACKAGE_DEXTER_KVPY = "kvpy.latest";
    String PACKAGE_DEXTER_NAVODAYA_VIDYALAYA = "navodayavidyalaya.jnvst";
    String PACKAGE_DEXTER_AISSEE = "sainikschool.aissee";
    String PACKAGE_DEXTER_CBSE_12 = "cbse.previousyearpaper.samplepaper.twelve";
    String PACKAGE_DEXTER_CBSE_10 = "cbse.previousyearpaper.samplepaper.tenth";
    String PACKAGE_DEXTER_CBSE_12_PYP = "cbseclass12previousyearpaper.com";
    String PACKAGE_DEXTER_CBSE_10_PYP = "cbseclass10previousyearpaper.com";
    String PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_NINTH = "cbsesamplepaper.ninth";
    String PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_ELEVENTH = "cbsesamplepaper.eleventh";
    String PACKAGE_DEXTER_SRM_JEEE = "srmjeeeexam.exampreparation";
    String PACKAGE_DEXTER_VIT_EEE = "viteeeexam.exampreparation";
    String PACKAGE_DEXTER_BIT_SAT = "bitsatexam.exampreparation";
    String PACKAGE_DEXTER_MANIPAL = "manipal.exampreparation";
    String PACKAGE_DEXTER_AP_EAMCET = "apeamcet.exampreparation";
    String PACKAGE_DEXTER_TS_EAMCET = "tseamcet.exampreparation";

    String PACKAGE_DEXTER_AMU = "amu.exampreparation";
    String PACKAGE_DEXTER_WBJEE = "wbjee.exampreparation";
    String PACKAGE_DEXTER_COMEDK = "comedk.exampreparation";
    String PACKAGE_DEXTER_GUJCET = "gujcet.exampreparation";
    String PACKAGE_DEXTER_KCET = "kcet.exampreparation";
    String PACKAGE_DEXTER_KEAM = "keam.exampreparation";
    String PACKAGE_DEXTER_MHTCET = "mhtcet.exampreparation";
    String PACKAGE_DEXTER_AEEE_SOLVED_QUESTION_PAPER = "aeeesolvedquestionpaper.in";
    String PACKAGE_DEXTER_CUSAT_SOLVED_QUESTION_PAPER = "cusatsolvedquestionpaper.in";
    String PACKAGE_DEXTER_CGPET_SOLVED_QUESTION_PAPER = "cgpetsolvedquestionpaper.in";
    String PACKAGE_DEXTER_CATPYQS = "catpyqs.com";
    String PACKAGE_DEXTER_CMATPYQS = "cmatpyqs.com";
    String PACKAGE_DEXTER_SRCCGBOPYQS = "srccgbopyqs.com";
    String PACKAGE_DEXTER_XAT_PYQS = "xatpyqs.com";
    String PACKAGE_DEXTER_IIFT_PYQS = "iiftpyqs.com";
    String PACKAGE_DEXTER_MAT_PYQS = "matpyqs.com";
    String PACKAGE_DEXTER_CUET_MBA_PYQS = "cuetmbapyqs.com";
    String PACKAGE_DEXTER_CUET_MAH_CET_PYQS = "mahcetmbapyqs.com";
    String PACKAGE_DEXTER_IISER_PYQS = "iiserpyqs.com";
    String PACKAGE_DEXTER_NEST_PYQS = "nestpyqs.com";
    /**
     * A leading zero makes a Java integer literal octal, so 06 is the value 6. A future value
     * written as 08 or 09 would not compile, and 010 would mean 8.
     */
    int ENGLISH_MOCK_TEST_ID = 06;
    String PACKAGE_DEXTER_NEET_NOTES = "neetnotes.com";
    String PACKAGE_DEXTER_JEE_NOTES = "jeenotes.com";
    int IMO_10_MOCK_TEST_SP = 10276;
    String PACKAGE_DEXTER_CUET_NOTES = "cuetnotes.com";
    String PACKAGE_DEXTER_CBSE_NOTES = "cbsenotes.com";
    String PACKAGE_DEXTER_NEET_QUESTION_PAPER = "neetquestionpaper.com";
    String PACKAGE_DEXTER_JEE_MOCK_TEST = "jeemocktest.com";
    String PACKAGE_DEXTER_NEET_MOCK_TEST = "neetmocktest.com";
    String PACKAGE_DEXTER_NDA_MOCK_TEST = "ndamocktest.com";
    String PACKAGE_DEXTER_GATE_MOCK_TEST = "gatemocktest.com";
    String PACKAGE_DEXTER_PYP_GATE = "gatepreviousyearpaper.com";
    String PACKAGE_DEXTER_PYP_NDA = "ndapreviousyearpaper.com";
    String PACKAGE_DEXTER_PYP_UPSC = "upsc.previousyearpaper";
    String PACKAGE_DEXTER_PYP_UGEE = "ugee.previousyearpaper";
    String PACKAGE_DEXTER_PYP_ICAR_AIEEA = "icaraieeapreviousyearpaper.com";
    String PACKAGE_DEXTER_PYP_LPU_NEST = "lpunest.previousyearpaper";
    String PACKAGE_DEXTER_CBSE_SYLLABUS = "cbsesyllabus.in";
    String PACKAGE_DEXTER_CUET_MOCK_TEST = "cuetmocktest.in";
    String PACKAGE_DEXTER_CUET_PREVIOUS_YEAR_PAPER = "cuetpreviousyearpaper.in";
    String PACKAGE_DEXTER_ICSE_PREVIOUS_YEAR_PAPER = "icseiscpreviousyearpaper.com";

    int NATIVE_ADS_TOTAL_COUNT = 1;
    int NATIVE_ADS_TOTAL_COUNT_MIN = 2;

    /**
     * Most constants from here down are key strings, where only the text matters. Renaming a
     * constant breaks nothing that is keyed by its value, but changing the text separates it from
     * anything written under the old text.
     */
    String TRANSLATER_HOST_2 = "translater_host_2";
    String TAB_SELECTED = "tab_selected";
    String TAG_DOWNLOAD = "tag_download";
    /**
     * These keys differ from similar-looking ones below, for example classId is "classid" while
     * CLASS_ID is "class_id". A value stored under one is not found through the other.
     */
    String classId = "classid";
    String BOOKID = "bookid";
    String BOOKTYPE = "booktype";
    String isAdvanced = "isadvanced";
    String imageName = "imagename";
    String isbookmark = "isbookmark";
    String ismiscellaneous = "miscellaneous";
    /**
     * The HOST_ names on this and the next four lines are key strings. HOST_SELF_STUDY and
     * HOST_DOMAIN share the prefix but hold full base addresses.
     */
    String HOST_PREFERENCES = "host_preferences";
    String HOST_MAIN = "translater_host";
    String HOST_COMMON = "common_host";
    String HOST_TYPE = "host_type";
    String HOST_IMO_10_SP = "host_imo_10_sp";
    /**
     * Both base addresses end in a slash, so a path appended to them goes on without a leading
     * slash. This one also carries an explicit port number.
     */
    String HOST_SELF_STUDY = "https://www.beta-edu.example:8081/";
    String HOST_DOMAIN = "https://alpha-edu.example/";

    /**
     * The addresses in this group begin with the same text as HOST_DOMAIN but are written out in
     * full rather than built from it. Changing HOST_DOMAIN therefore leaves every one of them
     * unchanged, and each must be edited on its own.
     */
    String LEADER_BOARD_POLICY = "https://alpha-edu.example/lederboard-privacy-policy";
    String PRIVACY_POLICY_URL = "https://alpha-edu.example/app-privacy-policy/tc";
    String PRIVACY_POLICY_URL_AI_LEARNING = "https://alpha-edu.example/app-privacy-policy/ailearning";
    String PRIVACY_POLICY_URL_ASSAM = "https://alpha-edu.example/app-privacy-policy/tc-assam";
    String PRIVACY_POLICY_URL_CAT = "https://alpha-edu.example/app-privacy-policy/tc-cat";
    String PRIVACY_POLICY_URL_CBSE_5 = "https://alpha-edu.example/app-privacy-policy/tc-class-5";
    String PRIVACY_POLICY_URL_CBSE_MCQ = "https://alpha-edu.example/app-privacy-policy/tc-cbse-mcq";
    String PRIVACY_POLICY_URL_JEE = "https://alpha-edu.example/app-privacy-policy/tc-jee";
    String PRIVACY_POLICY_URL_JEE_PYP = "https://alpha-edu.example/app-privacy-policy/tc-jee-pyp";
    String PRIVACY_POLICY_URL_MUEKSH_CLAT_EXAM = "https://alpha-edu.example/app-privacy-policy/tc-clat";
    String PRIVACY_POLICY_URL_MUKESH_KERALA = "https://alpha-edu.example/app-privacy-policy/tc-kerala";
    String PRIVACY_POLICY_URL_MUKESH_NTSE = "https://alpha-edu.example/app-privacy-policy/tc-ntse";
    String PRIVACY_POLICY_URL_MUKESH_RD_SHARMA_SOLUTION = "https://alpha-edu.example/app-privacy-policy/tc-rd-sharma-solution";
    String PRIVACY_POLICY_URL_MUKESH_RS_AGG = "https://alpha-edu.example/app-privacy-policy/tc-rs-agg";
    String PRIVACY_POLICY_URL_MUKESH_RS_AGG_11 = "https://alpha-edu.example/app-privacy-policy/tc-rs-agg-11";
    String PRIVACY_POLICY_URL_MUKESH_RS_AGG_12 = "https://alpha-edu.example/app-privacy-policy/tc-rs-agg-12";
    String PRIVACY_POLICY_URL_MUKESH_WORKSHEET = "https://alpha-edu.example/app-privacy-policy/tc-worksheet";
    String PRIVACY_POLICY_URL_NCERT_NOTES = "https://alpha-edu.example/app-privacy-policy/tc-ncert-notes";
    String PRIVACY_POLICY_URL_NIOS = "https://alpha-edu.example/app-privacy-policy/tc-nios-board-books";
    String PRIVACY_POLICY_URL_ODISHA = "https://alpha-edu.example/app-privacy-policy/tc-odisha";
    /**
     * This one lacks the app-privacy-policy path segment that the others in the group share.
     */
    String PRIVACY_POLICY_URL_OLD = "https://alpha-edu.example/privacy-policy";
    String PRIVACY_POLICY_URL_PUNJAB = "https://alpha-edu.example/app-privacy-policy/tc-punjab-board-books";
    String PRIVACY_POLICY_URL_SAT = "https://alpha-edu.example/app-privacy-policy/tc-sat";
    /**
     * The second group of policy addresses sits on another host and follows the same pattern, a
     * shared path plus a distinct suffix per entry. Its _OLD member, like the one above, uses a
     * shorter path.
     */
    String PRIVACY_POLICY_URL_FASTRESULT = "https://www.gamma-edu.example/app-privacy-policy/fr";
    String PRIVACY_POLICY_URL_FASTRESULT_AEEE_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-aeee-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_AISSEE = "https://www.gamma-edu.example/app-privacy-policy/fr-aissee";
    String PRIVACY_POLICY_URL_FASTRESULT_AMU = "https://www.gamma-edu.example/app-privacy-policy/fr-amu";
    String PRIVACY_POLICY_URL_FASTRESULT_APEAMCET = "https://www.gamma-edu.example/app-privacy-policy/fr-apeamcet";
    String PRIVACY_POLICY_URL_FASTRESULT_BITSAT = "https://www.gamma-edu.example/app-privacy-policy/fr-bitsat";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_10 = "https://www.gamma-edu.example/app-privacy-policy/fr-cbse-10";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_10_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-cbse-10-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_11 = "https://www.gamma-edu.example/app-privacy-policy/fr-cbse-11";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_12_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-cbse-12-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_9 = "https://www.gamma-edu.example/app-privacy-policy/fr-cbse-9";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_NOTES = "https://www.gamma-edu.example/app-privacy-policy/fr-cbse-notes";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_SYLLABUS = "https://www.gamma-edu.example/app-privacy-policy/fr-cbse-syllabus";
    String PRIVACY_POLICY_URL_FASTRESULT_COMEDK = "https://www.gamma-edu.example/app-privacy-policy/fr-comedk";
    String PRIVACY_POLICY_URL_FASTRESULT_CUET_MBA_PYQ = "https://www.gamma-edu.example/app-privacy-policy/fr-cuet-mba-pyq";
    String PRIVACY_POLICY_URL_FASTRESULT_CUET_MOCK_TEST = "https://www.gamma-edu.example/app-privacy-policy/fr-cuet-mock-test";
    String PRIVACY_POLICY_URL_FASTRESULT_CUET_NOTES = "https://www.gamma-edu.example/app-privacy-policy/fr-cuet-notes";
    String PRIVACY_POLICY_URL_FASTRESULT_CUET_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-cuet-previous-year-paper";
    String PRIVACY_POLICY_URL_FASTRESULT_CUSAT_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-cusat-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_GATE_MOCK_TEST = "https://www.gamma-edu.example/app-privacy-policy/fr-gate-mock";
    String PRIVACY_POLICY_URL_FASTRESULT_GUJCET = "https://www.gamma-edu.example/app-privacy-policy/fr-gujcet";
    String PRIVACY_POLICY_URL_FASTRESULT_ICSE_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-icse-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_IIFT_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-iift";
    String PRIVACY_POLICY_URL_FASTRESULT_IISER = "https://www.gamma-edu.example/app-privacy-policy/fr-iiser";
    String PRIVACY_POLICY_URL_FASTRESULT_IMO = "https://www.gamma-edu.example/app-privacy-policy/fr-imo";
    String PRIVACY_POLICY_URL_FASTRESULT_JEE_MOCK_TEST = "https://www.gamma-edu.example/app-privacy-policy/fr-jee-mock-test";
    String PRIVACY_POLICY_URL_FASTRESULT_JEE_NOTES = "https://www.gamma-edu.example/app-privacy-policy/fr-jee-notes";
    String PRIVACY_POLICY_URL_FASTRESULT_KCET = "https://www.gamma-edu.example/app-privacy-policy/fr-kcet";
    String PRIVACY_POLICY_URL_FASTRESULT_KEAM = "https://www.gamma-edu.example/app-privacy-policy/fr-keam";
    String PRIVACY_POLICY_URL_FASTRESULT_KVPY = "https://www.gamma-edu.example/app-privacy-policy/fr-kvpy";
    String PRIVACY_POLICY_URL_FASTRESULT_LPU_NEST_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-lpu-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_MAH_CET_PYQ = "https://www.gamma-edu.example/app-privacy-policy/fr-mah-cet";
    String PRIVACY_POLICY_URL_FASTRESULT_MANIPAL = "https://www.gamma-edu.example/app-privacy-policy/fr-manipal";
    String PRIVACY_POLICY_URL_FASTRESULT_MAT_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-mat-pyq";
    String PRIVACY_POLICY_URL_FASTRESULT_MHTCET = "https://www.gamma-edu.example/app-privacy-policy/fr-mhtcet";
    String PRIVACY_POLICY_URL_FASTRESULT_NDA_MOCK_TEST = "https://www.gamma-edu.example/app-privacy-policy/fr-nda-mock";
    String PRIVACY_POLICY_URL_FASTRESULT_NEET_MOCK_TEST = "https://www.gamma-edu.example/app-privacy-policy/fr-neet-mock-test";
    String PRIVACY_POLICY_URL_FASTRESULT_NEET_NOTES = "https://www.gamma-edu.example/app-privacy-policy/fr-neet-notes";
    String PRIVACY_POLICY_URL_FASTRESULT_NEET_QUESTION_PAPER = "https://www.gamma-edu.example/app-privacy-policy/fr-neet-question-paper";
    String PRIVACY_POLICY_URL_FASTRESULT_NEST = "https://www.gamma-edu.example/app-privacy-policy/fr-nest";
    String PRIVACY_POLICY_URL_FASTRESULT_NSO = "https://www.gamma-edu.example/app-privacy-policy/fr-nso";
    String PRIVACY_POLICY_URL_FASTRESULT_NTSE = "https://www.gamma-edu.example/app-privacy-policy/fr-ntse";
    String PRIVACY_POLICY_URL_FASTRESULT_OLD = "https://www.gamma-edu.example/privacy";
    String PRIVACY_POLICY_URL_FASTRESULT_PYP_GATE = "https://www.gamma-edu.example/app-privacy-policy/fr-gate-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_PYP_ICAR_AIEEA = "https://www.gamma-edu.example/app-privacy-policy/fr-pyp-icar-aieea";
    String PRIVACY_POLICY_URL_FASTRESULT_PYP_NDA = "https://www.gamma-edu.example/app-privacy-policy/fr-nda-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_PYP_UPSC = "https://www.gamma-edu.example/app-privacy-policy/fr-upsc-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_SRM = "https://www.gamma-edu.example/app-privacy-policy/fr-srm";
    String PRIVACY_POLICY_URL_FASTRESULT_TS_EAMCET = "https://www.gamma-edu.example/app-privacy-policy/fr-ts-eamcet";
    String PRIVACY_POLICY_URL_FASTRESULT_UGEE_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-ugee-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_VIT = "https://www.gamma-edu.example/app-privacy-policy/fr-vit";
    String PRIVACY_POLICY_URL_FASTRESULT_WB_JEE = "https://www.gamma-edu.example/app-privacy-policy/fr-wb-jee";
    String PRIVACY_POLICY_URL_FASTRESULT_XAT_PYP = "https://www.gamma-edu.example/app-privacy-policy/fr-xat-pyp";

    /**
     * Referenced as AppConstant.SharedPref.USER_UID and so on. The key texts mix camelCase,
     * snake_case and upper case, and each must be matched exactly as written.
     */
    interface SharedPref {
        String USER_UID = "userUid";
        String USER_EMAIL = "userEmail";
        String USER_NAME = "userName";
        String USER_PHOTO_URL = "photoUrl";
        String USER_ID_AUTO = "auto_id";
        String MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING = "MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING";
    }

    /**
     * NOTIFICATION_VERSION_1 is 1 and is a separate value from NOTIFICATION_TYPE_MCQ_VERSION_1,
     * which is 5, so the two must not be swapped.
     */
    interface Notification {
        String WEB_OUTER_URL = "web_outer_url";
        String WEB_URL = "web_url";
        String BOARD_CATEGORY_ID = "board_category_id";
        String APP_ID = "app_id";
        int NOTIFICATION_VERSION_1 = 1;
    }

    String CLASS_TITLE = "class_title";
    /**
     * SUBJECT_ID ("subject_id") and SUBJECTID ("subjectId") are distinct keys; data placed under
     * one is not visible through the other.
     */
    String CLASS_ID = "class_id";
    String SUBJECT_ID = "subject_id";
    String SUBJECTID = "subjectId";
    String SOLUTION = "solution";
    String WEB_VIEW = "web_view";
    /**
     * These are display texts containing spaces and mixed case, so any comparison against them
     * must use the same spelling and case.
     */
    String IMPORTANT_QUESTION = "Important Question";
    String PREVIOUS_PAPER = "Previous Paper";
    String SAMPLE_PAPER = "Sample Paper";
    String YEAR_PAPER = "Year Wise";
    String CHAPTER_WISE = "Chapter Wise";
    String NEW_BOOKS = "NEW BOOKS";
    String OLD_BOOKS = "OLD BOOKS";
    String GUJARATI = "Gujarati";
    String PREF_ID = "pref_id";

    /**
     * This array holds one entry, the _OLD identifier, so PACKAGE_PUNJAB_BOARD_BOOKS does not
     * match it.
     */
    String[] gradientToolbarColorPackages = {PACKAGE_PUNJAB_BOARD_BOOKS_OLD};

    String CHAPTER_TITLE = "chapter_title";
    /**
     * CAT_ID and CATID (declared below) both hold "cat_id". Either constant reaches the same keyed
     * value, and editing only one would split them.
     */
    String CAT_ID = "cat_id";
    String RESULT_DATA = "result_data";
    String CAT_DATA = "cat_property";
    /**
     * These two activity codes are 3 and 2; any new code in this set needs a value other than
     * those.
     */
    int BOOKSACTIVITY = 3;
    int SUBJECTACTIVITY = 2;

    String CORRECT_ANS = "correct_ans";

    String WRONG_ANS = "wrong_ans";
    String DES = "des";
    String isShowRecentDownloaded = "isShowRecentDownloaded";

    String POSITION = "position";
    String SUBJECTNAME = "subjectName";
    String BACK_BUTTON = "back_button";
    String NEW_BOOKS_2020_2021 = "NCERT BOOKS (2020-21)";
    String NEW_BOOKS_2021_2022 = "NCERT BOOKS (2021-22)";
    String NEW_BOOKS_2022_2023 = "NCERT BOOKS (2022-23)";
    String NEW_BOOKS_2023_2024 = "NCERT BOOKS (2023-24)";
    String NEW_BOOKS_2024_2025 = "NCERT BOOKS (2024-25)";

    String OLD_BOOKS_2019_2020 = "NCERT BOOKS (2019-20)";
    String OLD_BOOKS_2015_2016 = "NCERT BOOKS (2015-16)";

    String MISCELLANEOUS = "Miscellaneous";
    String RECENT_TITLE = "Recently Used";
    /**
     * RECENT_ID (-1) and ID_RATING_APP (-10) are negative and distinct from each other. A new
     * special id should avoid both values.
     */
    int RECENT_ID = -1;

    String YEAR_2019_2015 = "2019-2014";
    String YEAR_2015_2007 = "2013-2007";
    String CLASS10 = "X Class";
    String CLASS12 = "XII Class";
    int ID_RATING_APP = -10;
    int MISCELLANEOUSID = 1466;
    /**
     * The favourite actions are coded 0, 1 and 2, INT_FALSE and INT_TRUE store a boolean as 0 or
     * 1, and the question states are 0 for not attempted, 1 for correct and 2 for wrong.
     */
    int TYPE_UN_FAVOURITE = 0;
    int TYPE_FAVOURITE = 1;
    int TYPE_DELETE = 2;
    int INT_FALSE = 0;
    int INT_TRUE = 1;
    int QUE_NOT_ATTEMPTED = 0;
    int QUE_ATTEMPTED_CORRECT = 1;
    int QUE_ATTEMPTED_WRONG = 2;
    /**
     * The two stats version codes are 2 and 1 and must stay distinct so that the two kinds can be
     * told apart by value.
     */
    int STATS_VERSION_CODE = 2;
    int STATS_VERSION_CODE_OFFLINE = 1;
    String DOWNLOAD_ERROR_MESSAGE = "Download files not found.";
    /**
     * Default marks and times are strings, not numbers, so they are parsed before any arithmetic;
     * for example Integer.parseInt(DEFAULT_QUEST_MARKS) gives 1.
     */
    String DEFAULT_NEGATIVE_MARKS = "0";
    String DEFAULT_QUEST_MARKS = "1";
    String INETRNETISSUE = "Check Internet connection to Download Files";
    /**
     * The joined literals form one compile-time constant. The "\n\n" between points leaves a blank
     * line between them. Its five points state a timer starting at 0, 1 mark per question and no
     * negative marking, matching DEFAULT_TEST_TIME "0", DEFAULT_QUEST_MARKS "1" and
     * DEFAULT_NEGATIVE_MARKS "0". If any of those defaults changes, this text should change with
     * it.
     */
    String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0\n" +
            "\n" +
            "2. Each question is of 1 marks.\n" +
            "\n" +
            "3. No Negative Marking\n" +
            "\n" +
            "4. You can view your Score & Rank after submitting the test.\n" +
            "\n" +
            "5. Rank is calculated on the basis of Marks Scored & Time";
    String DEFAULT_TEST_MARKS = "0";
    String DEFAULT_TEST_TIME = "0";
    int MCQ_TIme = 19;
    int MCQ_PLAY_MIN_MARKS = 37;
    String IS_RANKING_ENABLE = "is_ranking_enable";
    String NOTIFICATION = "notification";
    String FROM_NOTIFICATION = "from_notification";
    String LOAD_MORE_FALSE = "load_more_false";
    String LANG = "langids";
    String NAME = "name";
    String FILE_URL = "file_url";
    String IMAGE = "image";
    String CLICK_ITEM_ARTICLE = "_Click_Article";
    String IS_CONTENT_ARTICLE = "IS_CONTENT_ARTICLE";
    String TITLE = "title";
    String FILE_PATH = "file_path";
    String ID = "id";
    String DATA = "data";
    String QUERY = "query";
    String BOOKS_AND_SOLUTIONS = "Books & Solutions";
    /**
     * The eight titles are ordered, so code indexing this array depends on their positions. Index
     * 1 has the same text as BOOKS_AND_SOLUTIONS but is a separate literal and does not follow
     * edits to that constant.
     */
    String[] HOME_TITLE_ARRAY = {"NCERT Books & Solutions", "Books & Solutions", "CBSE", "6th - 12th Test", "Scholarship & Olympiad", "Competitive Exam", "JEE", "NEET"};
    /**
     * A class implementing this interface that writes MAX_VALUE unqualified gets this 999,999,999,
     * not Integer.MAX_VALUE (2,147,483,647), and MIN_VALUE here is 0, not a negative number. The
     * gap means up to 1,147,483,648 can be added to MAX_VALUE before an int overflows.
     */
    int MAX_VALUE = 999999999;
    int MIN_VALUE = 0;
    String IS_MCQ_SUB_CAT = "is_mcq_sub_cat";
    String IS_MCQ_SUBJECT = "is_mcq_subject";
    String CATEGORY = "Category";

    String VIDEO_COURSES_SELFSTUDY = "Video Courses";

    String ERROR_MESSAGE_PLAYLIST = "Playlist not updated, Please try later.";
    String ERROR_MESSAGE_DATA_FORMAT = "Data Format not supported, Please try later.";
    String TYPE = "type";
    String AUTO_DOWNLOAD = "auto_download";
    /**
     * MCQ_TYPE_CAT is 0 and MCQ_TYPE_SUB_CAT is 1. MCQ_TYPE, declared below, is the key string, a
     * separate thing from these values.
     */
    int MCQ_TYPE_SUB_CAT = 1;
    int MCQ_TYPE_CAT = 0;
    String IS_SUB_CATEGORY = "is_sub_category";
    String IS_MAPPING_CATEGORY = "is_mapping_category";
    String IS_GRID_VIEW = "is_grid_view";
    String IS_PYP_TYPE = "is_pyp_type";
    String IS_MOCK_WITH_DIRECTION = "isMockWithDirection";
    String MCQ_TYPE = "mcq_type";
    String TITLE_SUB_CAT = "title_sub_cat";
    String BOOKS = "BOOKS";
    String MCQ = "MCQ";
    String ENGLISH = "ENGLISH";
    /**
     * ENGLUSH holds the same text as ENGLISH. Because equal String constants are interned, ENGLISH
     * == ENGLUSH is true, and so is equals.
     */
    String ENGLUSH = "ENGLISH";
    String HINDI = "HINDI";
    String IMAGE_URL = "image_url";
    String FRAGMENT_NAME = "fragment_name";
    String NO_DATA = "No data";
    String NOTES = "Notes";
    String TABS_SHOW = "tabs_show";
    String SHOW_ACTION_BAR = "show_action_bar";
    String SHOW_DATE = "show_date";
    String downloadDirectory = "NCERTBOOKS_DOWNLOADS";
    String NO_INTERNET_CONNECTION = "No internet connection.";
    String MARATHI = "MARATHI";
    String URDU = "URDU";
    String PROPERTY = "property";
    String LIMIT = "limit";
    String IsDailyUpdateShow = "daily_update";

    /**
     * This holds the same "cat_id" text as CAT_ID above, so the two constants are interchangeable
     * as keys.
     */
    String CATID = "cat_id";
    String SUBCATID = "sub_cat_id";
    String NUM_QUE = "num_que";
    String COUNT_QUE = "que";
    /**
     * The separator is two characters, and neither is special in a regular expression, so it can
     * be passed to String.split unescaped.
     */
    String Download_Separate = "->";
    String IS_SUBJECT_AGAIN_OPEN = "isSubjectAgainOpen";
    /**
     * The long suffix on the last factor makes only the final multiplication long. The int product
     * 7 * 24 * 60 * 60 = 604,800 fits easily, and the result is 604,800,000 milliseconds.
     */
    long MILLI_SECONDS_7_DAYS = 7 * 24 * 60 * 60 * 1000L;
    String MOCK_DATA = "mock_data";
    String URL = "url";
    /**
     * Notification types use 0, 1, 2, 5, 6 and 7, and a new type needs a value not already in that
     * set. NOTIFICATION_TYPE_MCQ_VERSION_1 shares this number space with the others.
     */
    int NOTIFICATION_TYPE_DEFAULT = 0;
    int NOTIFICATION_TYPE_MCQ = 1;
    int NOTIFICATION_TYPE_DAILY_UPDATE = 2;
    int NOTIFICATION_TYPE_MCQ_VERSION_1 = 5;
    int NOTIFICATION_TYPE_USER_SELECT_ARTICLE = 6;
    int NOTIFICATION_TYPE_PDF_CHAPTER_LIST = 7;
    String BODY = "body";
    String DISABLE_FIRST_ROW = "isDisableFirstRow";
    String CHAPTER_ID = "chapter_id";
    /**
     * The page limits are 20 for content updates and 100 for PDF books.
     */
    int LIMIT_CONTENT_UPDATES = 20;
    int LIMIT_CONTENT_PDF_BOOKS = 100;
    String DYNAMIC = "dynamic";
    /**
     * This array and the next one list the same three identifiers but are separate objects, so an
     * element assigned in one does not appear in the other.
     */
    String[] isClassSelectionIgnore = {PACKAGE_JEE, PACKAGE_NEET, PACKAGE_CBSE_TWELVE};
    String[] isNewMobileLoginV2Apply = {PACKAGE_JEE, PACKAGE_NEET, PACKAGE_CBSE_TWELVE};
    /**
     * The array mixes constant references with literals, and some identifiers appear more than
     * once, either as a constant and a literal of the same text or as the same literal twice. A
     * match by value treats those copies as one entry, so dropping an identifier means removing
     * every occurrence.
     */
    String[] isNewMobileLoginApply = {PACKAGE_CBSE_TWELVE, PACKAGE_CBSE_ELEVEN, PACKAGE_CBSE_TEN, PACKAGE_CBSE_NINE, PACKAGE_CBSE_EIGHT, PACKAGE_CBSE_SEVEN, PACKAGE_CBSE_SIX, "fifth.class.cbse", "fourth.class.cbse", "third.class.cbse", PACKAGE_CBSE_MCQ_TESTS, PACKAGE_PREVIOUS_YEAR_PAPER, PACKAGE_NCERT_NOTES_ALL_CLASS, PACKAGE_GUJARAT_BOARD_TEXTBOOK, PACKAGE_TAMIL_NADU_BOOKS, PACKAGE_UP_BOARD_BOOKS, PACKAGE_KARNATAKA_STATE_BOARD_BOOKS, "kerala.board.textbooks", "telangana.board.textbooks", "jharkhandboard.books", "chhattisgarh.board.textbook", "icse.isc", "icsc.isc.samplepaper", "icseiscpreviousyearpaper.com", "jee.iit.previous.year.paper", "neet.previous.year.paper", "ntse.imo.kvpy", "latest.ncert.hindi.books", "jee.iit.latest", "satexam.com", "neet.ug.latest", "letest.ncertbooks", PACKAGE_NCERT_BOOKS_DEXTER, "com.catexam", "ntse.imo.kvpy", PACKAGE_NCERT_SOLUTION, "maharashtra.state.board.textbooks", "westbengalboard.books", "andhrapradesh.board.textbook", "haryanaboard.books", "odishaboard.textbook", "com.jkbosebooks", "latest.rdsharmasolution", "rs.aggarwal.class12", "rs.aggarwal.class11", "com.rsaggarwalsolutions", "assamboardbooks.com", "niosboardbooks.com", "punjabboardbooks.com", PACKAGE_DEXTER_NTSE, PACKAGE_DEXTER_IMO, PACKAGE_DEXTER_NSO, PACKAGE_DEXTER_KVPY, PACKAGE_DEXTER_NAVODAYA_VIDYALAYA, PACKAGE_DEXTER_AISSEE, PACKAGE_DEXTER_CBSE_12, PACKAGE_DEXTER_CBSE_10, PACKAGE_DEXTER_CBSE_12_PYP, PACKAGE_DEXTER_CBSE_10_PYP, PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_NINTH, PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_ELEVENTH, PACKAGE_DEXTER_SRM_JEEE, PACKAGE_DEXTER_VIT_EEE, PACKAGE_DEXTER_BIT_SAT, PACKAGE_DEXTER_MANIPAL, PACKAGE_DEXTER_AP_EAMCET, PACKAGE_DEXTER_TS_EAMCET, PACKAGE_DEXTER_AMU, PACKAGE_DEXTER_WBJEE, PACKAGE_DEXTER_COMEDK, PACKAGE_DEXTER_GUJCET, PACKAGE_DEXTER_KCET, PACKAGE_DEXTER_KEAM, PACKAGE_DEXTER_MHTCET, PACKAGE_DEXTER_AEEE_SOLVED_QUESTION_PAPER, PACKAGE_DEXTER_CUSAT_SOLVED_QUESTION_PAPER, PACKAGE_DEXTER_CGPET_SOLVED_QUESTION_PAPER, PACKAGE_DEXTER_CATPYQS, PACKAGE_DEXTER_CMATPYQS, PACKAGE_DEXTER_SRCCGBOPYQS, PACKAGE_DEXTER_XAT_PYQS, PACKAGE_DEXTER_IIFT_PYQS, PACKAGE_DEXTER_MAT_PYQS, PACKAGE_DEXTER_CUET_MBA_PYQS, PACKAGE_DEXTER_CUET_MAH_CET_PYQS, PACKAGE_DEXTER_IISER_PYQS, PACKAGE_DEXTER_NEST_PYQS, PACKAGE_DEXTER_NEET_NOTES, PACKAGE_DEXTER_JEE_NOTES, PACKAGE_DEXTER_CUET_NOTES, PACKAGE_DEXTER_CBSE_NOTES, PACKAGE_DEXTER_NEET_QUESTION_PAPER, PACKAGE_DEXTER_JEE_MOCK_TEST, PACKAGE_DEXTER_NDA_MOCK_TEST, PACKAGE_DEXTER_GATE_MOCK_TEST, PACKAGE_MUKESH_CLAT_EXAM, PACKAGE_MUKESH_WORKSHEET, PACKAGE_DEXTER_PYP_NDA, PACKAGE_DEXTER_PYP_GATE, PACKAGE_DEXTER_PYP_UPSC, PACKAGE_DEXTER_PYP_UGEE, PACKAGE_DEXTER_PYP_ICAR_AIEEA, PACKAGE_DEXTER_PYP_LPU_NEST, PACKAGE_DEXTER_NEET_MOCK_TEST, PACKAGE_DEXTER_CBSE_SYLLABUS, PACKAGE_DEXTER_CUET_MOCK_TEST, PACKAGE_DEXTER_CUET_PREVIOUS_YEAR_PAPER, "fourth.class.cbse", "icsc.isc.samplepaper", "karnataka.board.textbooks", "latest.ncertnotes.allclass", "madhyapradesh.board.textbooks", "rajasthan.board.textbooks" };

    /**
     * This is the largest of the three native-ad counts in this interface: NATIVE_ADS_TOTAL_COUNT
     * is 1, NATIVE_ADS_TOTAL_COUNT_MIN is 2, and this one is 8.
     */
    int NATIVE_ADS_COUNT_LARGE = 8;

}
