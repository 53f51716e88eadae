/*
 * Chooses UI variants from the running app's package name. A map gives an MCQ style number for
 * listed packages, with a default for the rest. Fixed arrays decide the JEE/NEET design and the
 * state-board result design. The self-study design and the reversed side menu both reduce to
 * whether the package is a key of that map. Every check reads the name from the Context, except
 * the state-board check, which uses AppConfig.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import letest.ncertbooks.AppConfig;

public class AppStyle {
    /**
     * The double-brace initialiser builds an anonymous HashMap subclass. Each listed package maps
     * to the same value, and for the self-study checks only key presence matters. Keys are
     * case-sensitive, so "tamilnadu.Board.textbooks" must match the package name exactly.
     */
    public static final Map<String, Integer> mcqStyle = new HashMap<String, Integer>() {{
        put("neet.ug.latest", 10003);
        put("jee.iit.latest", 10003);
        put("jeemocktest.com", 10003);
        put("ndamocktest.com", 10003);
        put("gatemocktest.com", 10003);
        put("clatexam.com", 10003);
        put("worksheet.com", 10003);
        put("ndapreviousyearpaper.com", 10003);
        put("gatepreviousyearpaper.com", 10003);
        put("upsc.previousyearpaper", 10003);
        put("ugee.previousyearpaper", 10003);
        put("icaraieeapreviousyearpaper.com", 10003);
        put("lpunest.previousyearpaper", 10003);
        put("neetmocktest.com", 10003);
        put("satexam.com", 10003);
        put("com.catexam", 10003);
        put("cbsesamplepaper.ninth", 10003);
        put("cbsesamplepaper.eleventh", 10003);
        put("cuetmocktest.in", 10003);
        put("jee.iit.previous.year.paper", 10003);
        put("neet.previous.year.paper", 10003);
        put("bihar.board.textbooks", 10003);
        put("telangana.board.textbooks", 10003);
        put("kerala.board.textbooks", 10003);
        put("karnataka.board.textbooks", 10003);
        put("upboard.books.solution", 10003);
        put("tamilnadu.Board.textbooks", 10003);
        put("punjabboardbooks.com", 10003);
        put("jharkhandboard.books", 10003);
        put("chhattisgarh.board.textbook", 10003);
        put("madhyapradesh.board.textbooks", 10003);
        put("rajasthan.board.textbooks", 10003);
    }};
    public static String[] jeeNeet = {"neet.ug.latest", "jee.iit.latest", "satexam.com"};
    /**
     * This list is separate from mcqStyle and holds packages that the map lacks. For example,
     * "assamboardbooks.com" gets the state-board result design but the default MCQ style 10002.
     */
    public static String[] isStateBoardResultDesign = {
            "bihar.board.textbooks",
            "telangana.board.textbooks",
            "karnataka.board.textbooks",
            "tamilnadu.Board.textbooks",
            "jharkhandboard.books",
            "chhattisgarh.board.textbook",
            "madhyapradesh.board.textbooks",
            "rajasthan.board.textbooks",
            "upboard.books.solution",
            "com.jkbosebooks",
            "com.rsaggarwalsolutions",
            "assamboardbooks.com",
            "niosboardbooks.com",
            "punjabboardbooks.com",
            "odishaboard.textbook",
            "haryanaboard.books",
            "andhrapradesh.board.textbook",
            "westbengalboard.books",
            "maharashtra.state.board.textbooks",
            "gujarat.board.textbook",
            "kerala.board.textbooks"
    };

    /**
     * Checking containsKey first avoids unboxing a null from get. For example, "clatexam.com"
     * gives 10003, and any unlisted package gives 10002.
     */
    public static int getMCQStyle(Context context) {
        String pkgName = context.getPackageName();
        if (mcqStyle.containsKey(pkgName))
            return mcqStyle.get(pkgName);
        return 10002;
    }

    /**
     * The answer depends only on whether the package name appears in the
     * AppConstant.isNewMobileLoginApply array.
     */
    public static boolean isApplyNewLoginMobileProcess(Context context) {
        return Arrays.asList(AppConstant.isNewMobileLoginApply).contains(context.getPackageName());
    }

    /**
     * This delegates to the same helper as isApplySelfStudyDesign, so the two always give the same
     * answer; giving them different rules means splitting this call.
     */
    public static boolean isApplyReverseSideMenuItems(Context context) {
        return isEnableSelfStudyDesignInCurrentFlavour(context);

    }

    public static boolean isApplySelfStudyDesign(Context context) {
        return isEnableSelfStudyDesignInCurrentFlavour(context);
    }

    public static boolean isEnableSelfStudyDesignInCurrentFlavour(Context context) {
        return mcqStyle.containsKey(context.getPackageName());
    }

    public static boolean isJeeNeetDesign(Context context) {
        return Arrays.asList(jeeNeet).contains(context.getPackageName());
    }

    /**
     * Takes no Context because the package name comes from the AppConfig singleton.
     */
    public static boolean isStateBoardResultDesign() {
        return Arrays.asList(isStateBoardResultDesign).contains(AppConfig.getInstance().getPackageName());
    }

    /**
     * Only a true argument changes anything. It sets the decor view's flags to LIGHT_STATUS_BAR
     * alone, which replaces any system UI flags set earlier. False leaves the window untouched.
     */
    public static void setStatusBarDarkMode(Activity activity,
                                            boolean isLightMode) {
        if (isLightMode) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
