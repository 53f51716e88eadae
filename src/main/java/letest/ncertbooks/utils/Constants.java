package letest.ncertbooks.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Category id sets that change how a category is opened.
 */
public class Constants {

    /**
     * Old book category id mapped to the id of its new edition (e.g. competitive OLD BOOKS 4926 to
     * NEW BOOKS 15600). Categories listed here get a New and an Old tab.
     */
    private static final HashMap<Integer, Integer> OLD_NEW_DATA = new HashMap<>();

    static {
        OLD_NEW_DATA.put(4926, 15600);
    }

    public static boolean isOldNewData(int catId) {
        return OLD_NEW_DATA.containsKey(catId);
    }

    /**
     * The id of the new edition of an old-book category; an id with no mapping is returned as is.
     */
    public static int getMappedId(int catId) {
        Integer mapped = OLD_NEW_DATA.get(catId);
        return mapped != null ? mapped : catId;
    }

    /**
     * Classes whose books are listed directly, without a subject level: the year folders of the
     * previous year papers and the plain PDF collections.
     */
    public static Collection<Integer> getclassWithoutSubjects() {
        return Arrays.asList(
                4683, 4685, 4686, 4687, 4688, 4689, 4690, 4691, 4692, 4693, 4694, 4695, 4696,
                4709, 4711, 4713, 4714, 4715, 4716, 4717, 4718, 4720, 4721, 4722, 4723, 4724,
                HomeListData.KVS_CBSE_WORKSHEETS, HomeListData.CBSE_BOOKS, 25700, 25603);
    }

    /**
     * Subject groups (stream-wise Class XII) whose subjects screen opens another subject level.
     */
    public static Collection<Integer> getSubjects() {
        return Arrays.asList(16800, 16801, 16802);
    }

    /**
     * Parents whose children are previous-year-paper classes, shown as year/chapter tabs.
     */
    public static boolean isPYPClass(int catId) {
        return catId == 45919 || catId == 43509;
    }

    /**
     * Package names of the apps whose class grid is shown without images.
     */
    public static List<String> getHideImageForClassesActivity() {
        return new ArrayList<>();
    }
}
