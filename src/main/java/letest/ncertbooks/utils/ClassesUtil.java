/*
 * Decides where the app navigates for a given category, home tile or class, either by building the
 * tab fragments of a category screen or by starting an activity with the extras that screen reads.
 * getFragments checks the category id against fixed ids, and each matching branch appends a
 * fragment whose Bundle carries the content id ("langids" or "cat_id") and the tab label
 * ("tab_selected"). The order in which branches run is the tab order. The three openActivity
 * overloads choose a screen by URL view type, by home tile type and id, or by class view type and
 * flags. The small boolean helpers and getHost override caller flags for the same fixed parent
 * ids. The HomeBeanData overload uses getHost to recognise categories with special tabs, and
 * download tags are built from the static ClassesActivity.tagDownload.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.adssdk.R;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ChemstryDPPActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.ClassesDynamicActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.ResultListActivity;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.VideoListActivity;
import letest.ncertbooks.activity.SectionClassDynamicActivity;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.fragments.ClassListFragment;
import letest.ncertbooks.fragments.TranslatedContentFragment;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.HomeBeanData;

/**
 * Holds only static helpers and keeps no state of its own, but several methods read
 * ClassesActivity.tagDownload at call time.
 */
public class ClassesUtil {

    /**
     * Only view types 1 and 2 open anything, and both check the url first. An invalid url or any
     * other view type shows a toast and starts nothing.
     */
    public static void openActivity(Context context, int viewType, String url) {
        if (viewType == 1) { //webview
            if (BaseUtil.isValidUrl(url)) {
                // The in-app browser is titled with the app_name string from the ads SDK's
                // resources.
                BaseUtil.openLinkInAppBrowser(context,context.getString(R.string.app_name), url);
            } else {
                BaseUtil.showToast(context, "Invalid Url!");
            }
        } else if (viewType == 2) { // Normal Chrome Tab
            if (BaseUtil.isValidUrl(url)) {
                BaseUtil.openLinkInBrowserChrome(context, url);
            } else {
                BaseUtil.showToast(context, "Invalid Url!");
            }
        } else {
            BaseUtil.showToast(context, "Action undefined!");
        }
    }


    /**
     * Returns the tabs in the order they are added. The result is never empty: every id excluded
     * from the default English tab at the top of the else branch is caught by one of the dedicated
     * branches below it.
     */
    public static List<Fragment> getFragments(int categoryChildCount, int categoryId) {
        List<Fragment> fragmentList = new ArrayList<>();
        // A child count of 15 or id 24776 yields a single sub-category tab keyed by "cat_id"
        // instead of "langids", and none of the other branches run.
        if (categoryChildCount == 15 || categoryId == 24776) {
            Bundle arguments = new Bundle();
            Fragment fragment = new ClassListFragment();
            arguments.putInt("cat_id", categoryId);
            arguments.putString("tab_selected","ENGLISH");
            arguments.putBoolean("is_sub_category", true);
            fragment.setArguments(arguments);
            fragmentList.add(fragment);
        } else {
            // The ids listed here get all their tabs from the dedicated branches below, so they
            // skip this default English tab. Any other id gets it first. For example, 387 gets
            // English with 387, then HINDI with 388, then URDU with 389.
            if (!(categoryId == 6296 || categoryId == 4682 || categoryId == 45919
                    || categoryId == 4925 || categoryId == 20279 || Constants.isOldNewData(categoryId)
                    || categoryId == 43509 || categoryId == 4707)) {
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", categoryId);
                arguments.putString("tab_selected","ENGLISH");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }
            // For old/new data, the "New" tab comes first and uses the id mapped by
            // Constants.getMappedId with the translated-content host. The "Old" tab keeps the
            // original id.
            if (Constants.isOldNewData(categoryId)) {
                Bundle arguments = new Bundle();
                Fragment fragment = new TranslatedContentFragment();
                arguments.putInt("langids", Constants.getMappedId(categoryId));
                arguments.putString("host_type", "translater_host");
                arguments.putString("tab_selected","New");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);

                arguments = new Bundle();
                fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", categoryId);
                arguments.putString("tab_selected","Old");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);


            }
            // Each of these two ids adds a second language tab under a different content id, after
            // the default English tab.
            if (categoryId == 387) {
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 388);
                arguments.putString("tab_selected","HINDI");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }else if(categoryId == 16750) {
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 20006);
                arguments.putString("tab_selected", "MARATHI");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }
            // Because 20279 is excluded from the default tab, Gujarati comes first here with the
            // category's own id, and English follows with 20276.
            if (categoryId == 20279) {

                // for gujrati langauage

                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", categoryId);
                arguments.putString("tab_selected","Gujarati");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);

                arguments = new Bundle();
                fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 20276);
                arguments.putString("tab_selected","ENGLISH");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);


            }
            // for urdu langauage
            if (categoryId == 8393) {


                // For 8393, and for 18091 below, the default English tab is followed by a Hindi
                // tab and then an Urdu tab, each with its own content id.
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 8406);
                arguments.putString("tab_selected","HINDI");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);

                arguments = new Bundle();
                fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 8419);
                arguments.putString("tab_selected","URDU");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);


            }
            // for urdu langauage
            if (categoryId == 18091) {

                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 18196);
                arguments.putString("tab_selected", "HINDI");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);


                arguments = new Bundle();
                fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 18375);
                arguments.putString("tab_selected", "URDU");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);


            }
            // CHECK FOR HINDI
            if (categoryId == 505) {
                // Id 505 gets its Hindi tab from translated content with id 5657, and it is the
                // only tab that sets is_mcq_sub_cat explicitly, to false.
                Bundle arguments = new Bundle();
                Fragment fragment = new TranslatedContentFragment();
                arguments.putInt("langids", 5657);
                arguments.putString("tab_selected", "HINDI");
                arguments.putString("host_type", "translater_host");
                arguments.putBoolean("is_mcq_sub_cat", false);
                fragment.setArguments(arguments);
                fragmentList.add(fragment);

            }
            if (categoryId == 1002) {
                // Ids 1002, 2689 and 2651 each add a single Hindi tab with a different content id
                // after the default English tab.
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 2774);
                arguments.putString("tab_selected", "HINDI");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }

            if (categoryId == 2689) {
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 5954);
                arguments.putString("tab_selected", "HINDI");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }


            if (categoryId == 2651) {
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 2688);
                arguments.putString("tab_selected", "HINDI");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }

            // CHECK FOR URDU
            if (categoryId == 387) {
                // This second check of 387 runs after the Hindi branch above, which is what puts
                // Urdu third.
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 389);
                arguments.putString("tab_selected","URDU");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }

            // this is for other 6296
            if (categoryId == 6296) {
                // The tab with the newer year range comes first and uses 6002. The older range
                // uses the category's own id.
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 6002);
                arguments.putString("tab_selected","2019-2014");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);


                arguments = new Bundle();
                fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 6296);
                arguments.putString("tab_selected","2013-2007");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }

            // old and new books
            if(categoryId == 4925){
                // The NEW tab reads id 14358, and the OLD tab reads the category's own id.
                Bundle arguments = new Bundle();
                Fragment fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 14358);
                arguments.putString("tab_selected","NEW");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);


                arguments = new Bundle();
                fragment = new ClassesActivity.ClassListFragment();
                arguments.putInt("langids", 4925);
                arguments.putString("tab_selected","OLD");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }

            // this is for other 4682
            if (categoryId == 4682 || categoryId == 4707 || categoryId == 45919 || categoryId == 43509) {
                // These ids get a translated-content "Year Wise" tab and then a publisher-list
                // "Chapter Wise" tab. The label "Year Wise" is the same string isContentArticle
                // compares against.
                Bundle arguments = new Bundle();
                Fragment fragment = new TranslatedContentFragment();
                arguments.putInt("langids", categoryId);
                arguments.putString("tab_selected","Year Wise");
                arguments.putString("host_type", "translater_host");
                fragment.setArguments(arguments);
                fragmentList.add(fragment);

                arguments = new Bundle();
                // categoryId is swapped only after the Year Wise tab has been built, so for 43509
                // that tab keeps 43509 and only the Chapter Wise tab reads 43511.
                if(categoryId == 43509){ //chapter wise
                    categoryId = 43511;
                }
                fragment = HomeDashboard.getPublisherListFragment();
                arguments.putInt("langids", categoryId);
                arguments.putInt("type", 50); // chapter Wise
                arguments.putString("tab_selected","Chapter Wise");
                // ClassesActivity.tagDownload is read when this runs, so it must already hold the
                // current tag.
                arguments.putString("tag_download", ClassesActivity.tagDownload);
                fragment.setArguments(arguments);
                fragmentList.add(fragment);
            }
        }
        return fragmentList;
    }


    /**
     * Opens the screen of a home tile. Type 7 opens the MCQ category list and type 8 the NCERT MCQ
     * screen. A category of the built-in catalogue (or one with year/chapter/old-new tabs) opens
     * ClassesActivity; any other category is browsed from the server: with tabs in
     * ClassesDynamicActivity (tabs from the server), otherwise in SubCatActivity, on the tile's host.
     * Three more tile types name their screen: 1008 the server's sections (SectionClassDynamicActivity),
     * 1009 the category tree (SubCategoryTreeActivity) and 1010 the chapter-wise DPP screen
     * (ChemstryDPPActivity); 1012 a category's videos (VideoListActivity) and 1013 the results stored for a
     * category (ResultListActivity). The tile title starts the download tag.
     */
    public static void openActivity (Activity context, HomeBeanData homeBean) {
        // A null activity or tile returns without doing anything.
        if (context == null || homeBean == null) return;
        // An empty or null tile host falls back to the translated-content host, and every branch
        // below that passes a host uses this value.
        String host = !BaseUtil.isEmptyOrNull(homeBean.getHost()) ? homeBean.getHost() : "translater_host";
        // The special tile types are checked before types 7/8 and before the catalogue lookup. A
        // 1008 tile therefore opens sections even when its id is also in the built-in catalogue.
        if (homeBean.getType() == 1008) {
            Intent i = new Intent(context, SectionClassDynamicActivity.class);
            i.putExtra("cat_id", homeBean.getId());
            i.putExtra("title", homeBean.getTitle());
            context.startActivity(i);
        } else if (homeBean.getType() == 1009) {
            SupportUtil.openSubCategoryTreeActivity(context, homeBean.getId(), homeBean.getTitle(), host);
        } else if (homeBean.getType() == 1010) {
            Intent i = new Intent(context, ChemstryDPPActivity.class);
            i.putExtra("langids", homeBean.getId());
            i.putExtra("title", homeBean.getTitle());
            i.putExtra("host_type", host);
            i.putExtra("tag_download", homeBean.getTitle());
            context.startActivity(i);
        } else if (homeBean.getType() == 1012) {
            Intent i = new Intent(context, VideoListActivity.class);
            i.putExtra("cat_id", homeBean.getId());
            i.putExtra("title", homeBean.getTitle());
            context.startActivity(i);
        } else if (homeBean.getType() == 1013) {
            // The result list receives the tile's id and title wrapped in a CategoryBean under
            // "data", rather than as separate extras.
            CategoryBean category = new CategoryBean();
            category.setId(homeBean.getId());
            category.setTitle(homeBean.getTitle());
            context.startActivity(new Intent(context, ResultListActivity.class).putExtra("data", category));
        } else if (homeBean.getType() == 7 || homeBean.getType() == 8) {
            // Both MCQ tile types share this property object, and the answers are always viewable.
            CategoryProperty property = new CategoryProperty();
            property.setId(homeBean.getId());
            property.setTitle(homeBean.getTitle());
            property.setImageResId(homeBean.getImageRes());
            property.setHost(host);
            property.setSeeAnswer(true);
            if (homeBean.getType() == 7) {
                SupportUtil.callMcqListActivity(context, property);
            } else {
                // No "type": NcertMcqActivity picks the list by the tile's category id.
                Intent i = new Intent(context, NcertMcqActivity.class);
                i.putExtra("cat_id", homeBean.getId());
                i.putExtra("title", homeBean.getTitle());
                i.putExtra("tag_download", homeBean.getTitle());
                i.putExtra("data", property);
                context.startActivity(i);
            }
        } else if (HomeListData.getHomeAllData().containsKey(homeBean.getId()) || getHost(0, homeBean.getId(), null) != null) {
            Intent i = new Intent(context, ClassesActivity.class);
            i.putExtra("langids", homeBean.getId());
            i.putExtra("title", homeBean.getTitle());
            i.putExtra("tabs_show", homeBean.isTabsDisplay());
            i.putExtra("host_type", host);
            i.putExtra("tag_download", homeBean.getTitle());
            context.startActivity(i);
        } else if (homeBean.isTabsDisplay()) {
            // Server-driven categories with tabs always pass tabs_show as true, regardless of what
            // the catalogue says.
            Intent i = new Intent(context, ClassesDynamicActivity.class);
            i.putExtra("langids", homeBean.getId());
            i.putExtra("title", homeBean.getTitle());
            i.putExtra("tabs_show", true);
            i.putExtra("host_type", host);
            i.putExtra("tag_download", homeBean.getTitle());
            context.startActivity(i);
        } else {
            // Untabbed server categories also pass the tile type and image on to SubCatActivity,
            // which the other branches do not.
            Intent i = new Intent(context, SubCatActivity.class);
            i.putExtra("cat_id", homeBean.getId());
            i.putExtra("type", homeBean.getType());
            i.putExtra("image", homeBean.getImageRes());
            i.putExtra("title", homeBean.getTitle());
            i.putExtra("host_type", host);
            i.putExtra("tag_download", homeBean.getTitle());
            context.startActivity(i);
        }
    }

        /*
   view_type - 25602 or 25697 or 11946
     */

    public static void openActivity (Activity context, int viewType, boolean hasMoreOptions
            ,boolean isMcqSubject
            ,boolean hasSubjects
            ,boolean isContentArticle
            ,ClassModel classModel
            ,boolean isRankingEnable) {

        // These three view types win over every flag, so a class with one of them opens
        // NewSubjectsActivity even if isMcqSubject is true. The tag joins the current tag and the
        // class title: "Books" and "Class 10" give "Books->Class 10".
        if(viewType == 11946 || viewType == 25602  || viewType == 25697 ){ // open new subject
            Intent i = new Intent(context, NewSubjectsActivity.class);
            i.putExtra("title", classModel.getTitle());
            i.putExtra("classid", classModel.getId());
            i.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            i.putExtra("is_ranking_enable", isRankingEnable);
            i.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
            context.startActivity(i);
        } else if (isMcqSubject) {
            // hasMoreOptions reaches the MCQ subject screen as is_mcq_sub_cat.
            Intent i = new Intent(context, MCQSubjectActivity.class);
            i.putExtra("title", classModel.getTitle());
            i.putExtra("cat_id", classModel.getId());
            i.putExtra("is_mcq_sub_cat", hasMoreOptions);
            context.startActivity(i);
        } else {
            // A class with subjects lists them unless its id is in
            // Constants.getclassWithoutSubjects. Otherwise it goes straight to the books list,
            // which then uses the class id as the subject id.
            if (hasSubjects && !Constants.getclassWithoutSubjects().contains(classModel.getId())) {
                Intent i = new Intent(context, SubjectDymaicallyWiseDataActivity.class);
                i.putExtra("classid", classModel.getId());
                // The isSubjectAgainOpen extra is added only for ids in Constants.getSubjects. For
                // other ids it is simply absent.
                if (Constants.getSubjects().contains(classModel.getId()))
                    i.putExtra("isSubjectAgainOpen", true);
                i.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                i.putExtra("title", classModel.getTitle());
                i.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
                context.startActivity(i);
            } else {
                // The direct books list always opens with the miscellaneous and recent-downloads
                // views switched off.
                Intent i = new Intent(context, BooksActivity.class);
                i.putExtra("subjectId", classModel.getId());
                i.putExtra("subjectName", classModel.getTitle());
                i.putExtra("miscellaneous", false);
                i.putExtra("isShowRecentDownloaded", false);
                i.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                i.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
                context.startActivity(i);
            }
        }
    }


    /**
     * The six fixed parent ids, which are the ones with year/chapter or old/new tabs, always give
     * false. Any other parent passes the caller's flag through unchanged.
     */
    public static boolean isMcqSubject(int parentId, boolean isMcqSubjectsActivity) {
        if (parentId == 6296 || parentId == 4682 || parentId == 45919
                || parentId == 4925 || parentId == 43509 || parentId == 4707) {
            return false;
        }
        return isMcqSubjectsActivity;
    }


    /**
     * These are the same six ids as in isMcqSubject, but here they force true. Other parents keep
     * the caller's flag.
     */
    public static boolean isMcqSubCat(int parentId, boolean isMcqSub_category) {
        if (parentId == 6296 || parentId == 4682 || parentId == 45919
                || parentId == 43509 || parentId == 4925 || parentId == 4707) {
            return true;
        }
        return isMcqSub_category;
    }

    /**
     * For 4682, 43509, 45919 and 4707, the result follows isSubCategory only on the "Year Wise"
     * tab. For example, 4682 with "Chapter Wise" gives false, and a null name also gives false.
     * Parent 7161 always follows isSubCategory, and every other parent gives false.
     */
    public static boolean isContentArticle(int parentId, boolean isSubCategory, String subCatName) {
        if (parentId == 4682 || parentId == 43509 || parentId == 45919 || parentId == 4707) {
            if (subCatName != null && subCatName.equals("Year Wise")) {
               return isSubCategory;
            } else {
                return false;
            }
        } else if (parentId == 7161) {
            return isSubCategory;
        } else {
            return false;
        }
    }

    /**
     * 15 is the same value getFragments checks as a child count and getHost checks as a category
     * id.
     */
    public static boolean isSubCategory(int catId) {
        return (catId == 15);

    }


    /**
     * Category 15 uses the sub-category name itself as the host. Otherwise the translated-content
     * host is returned for the ids whose tabs getFragments builds from translated content, and
     * null for all others. The HomeBeanData overload treats null as meaning no special tabs.
     */
    public static String getHost(int catId, int subCatId, String subCatName) {
        if (catId == 15) {
            return subCatName;
        } else {
            if (Constants.isOldNewData(subCatId)) {
                return "translater_host";
            } else if (subCatId == 4682 || subCatId == 45919  || subCatId == 4707
                    || subCatId == 43509 ) {
                return "translater_host";
            } else if (subCatId == 505) {
                return "translater_host";
            }
        }
        return null;
    }

}
