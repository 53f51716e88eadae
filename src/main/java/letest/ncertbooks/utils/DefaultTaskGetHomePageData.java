/*
 * Builds the home screen's section list off the main thread and loads it into the list and adapter
 * given to the constructor. execute parses the saved home JSON with Gson, resolves drawable ids,
 * restores each section's saved rank and drag lock by title, sorts by rank, inserts a "Recently
 * Used" section, moves preferred categories forward, and adds a slider row at the top when the
 * JSON has one. It then tells SwipeDragHelper which positions cannot be dragged. The finished list
 * replaces the contents of the shared list, and the status callback reports whether anything was
 * loaded.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.ListMaintainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;

public class DefaultTaskGetHomePageData {
    private final Activity context;
    /**
     * Owned by the caller and refilled in place rather than replaced, so any other holder of this
     * same reference, such as the adapter, sees the new rows.
     */
    private ArrayList<HomeBean> homeRankList;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * onComplete calls this on both branches without a null check, so setCallback must run before
     * the task finishes.
     */
    private Response.Status<Boolean> callback;
    private final SwipeDragHelper swipeDragHelper;

    public void setCallback(Response.Status<Boolean> callback) {
        this.callback = callback;
    }

    public DefaultTaskGetHomePageData(Activity context, SwipeDragHelper swipeDragHelper, ArrayList<HomeBean> homeRankList, RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter) {
        this.context = context;
        this.homeRankList = homeRankList;
        this.swipeDragHelper = swipeDragHelper;
        this.mAdapter = mAdapter;
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * The callable does all parsing and ordering and returns the new list; onComplete copies that
     * list into homeRankList and refreshes the views.
     */
    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<ArrayList<HomeBean>>() {
            @Override
            public ArrayList<HomeBean> call() throws Exception {
                // Stays null when the activity is null, the JSON fails to parse or it has no
                // sections, and onComplete then reports false.
                ArrayList<HomeBean> homeBeans = null;
                Gson gson = null;
                try {
                    if (context != null) {
                        // Ranks and drag locks saved from an earlier run; below they override the
                        // ranks that come with the JSON.
                        List<HomeBean> fetchRankList = swipeDragHelper.getListUtil().getRankList(new TypeToken<List<HomeBean>>() {
                        });
                        gson = new Gson();
                        HomeBeanEntity beanEntity = gson.fromJson(SharedPrefUtil.getHomeListJson(), HomeBeanEntity.class);
                        if (beanEntity != null && beanEntity.getHomeBean() != null && beanEntity.getHomeBean().size() > 0) {
                            // A slider payload is handed to CardSlider; without one, the stored
                            // slider entry is dropped from the saved ranks read in this call.
                            if (beanEntity.getSlider() != null) {
                                CardSlider.setSliderJson(context, beanEntity.getSlider());
                            } else if (fetchRankList != null) {
                                removeSavedSliderModel(fetchRankList);
                            }
                            homeBeans = beanEntity.getHomeBean();
                            if (homeBeans != null) {
                                for (HomeBean bean : homeBeans) {
                                    for (HomeBeanData subHomeBeanData : bean.getSubCategory()) {
                                        // getIdentifier yields 0 when no drawable has that name.
                                        subHomeBeanData.setImageRes(findImageResourceByName(context, subHomeBeanData.getImageResource()));
                                    }
                                    // Matching is by title, ignoring case; a section with no saved
                                    // entry keeps the rank and lock from the JSON.
                                    if (fetchRankList != null) {
                                        for (HomeBean innerBean : fetchRankList)
                                            if (bean.getTitle().equalsIgnoreCase(innerBean.getTitle())) {
                                                bean.setRank(innerBean.getRank());
                                                bean.setBlockedChangePos(innerBean.isBlockedChangePos());

                                            }
                                    }
                                    sortSubArrayList(bean.getSubCategory());
                                }
                                // Order matters: sort by rank, add Recently Used at the head, move
                                // preferred categories to the first unlocked slot, then add the
                                // slider at index 0. The blocked-position list is computed last so
                                // its indices match the final order.
                                sortArrayList(homeBeans);
                                updateRecentItemInList(context, homeBeans);
                                updateListRankAccordingToPreferences(context, swipeDragHelper, homeBeans);
                                if (beanEntity.getSlider() != null) {
                                    // Slider row of item type 2, locked so it stays at index 0 and
                                    // cannot be dragged.
                                    HomeBean bean = new HomeBean();
                                    bean.setTitle("CardSlider");
                                    bean.setItemType(2);
                                    bean.setBlockedChangePos(true);
                                    homeBeans.add(0, bean);
                                }
                                updateChangePositionBlockedList(swipeDragHelper, homeBeans);
                            }
                        }

                    }
                } catch (JsonSyntaxException e) {
                    // Parse errors are logged and homeBeans stays null, which onComplete reports
                    // as false.
                    e.printStackTrace();
                }
                return homeBeans;
            }
        }, new TaskRunner.Callback<ArrayList<HomeBean>>() {
            @Override
            public void onComplete(ArrayList<HomeBean> result) {
                // update UI
                if (result != null && result.size() > 0 && homeRankList != null) {
                    // A null or empty result leaves the current list untouched.
                    homeRankList.clear();
                    homeRankList.addAll(result);
                    refreshAdapter();
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }
        });
    }

    /**
     * Clearing the recycled view pool drops cached view holders so rows are bound to newly created
     * holders, then notifyDataSetChanged redraws every row. Does nothing when the view or the
     * adapter is missing.
     */
    public void refreshAdapter() {
        if (mRecyclerView != null && mAdapter != null) {
            if (mRecyclerView.getRecycledViewPool() != null)
                mRecyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 for a null context or name, and 0 from getIdentifier when the app package has no
     * drawable of that name.
     */
    private int findImageResourceByName(Context context, String resourceName) {
        if (context == null || resourceName == null)
            return 0;
        Resources res = context.getResources();
        String pkgName = context.getPackageName();
        return res.getIdentifier(resourceName, "drawable", pkgName);
    }

    /**
     * Index of the first section whose drag lock is off. Example: locks [true, true, false] give
     * 2. If every section is locked, or the list is empty, it returns 1.
     */
    private int getLastUnblockPosition(ArrayList<HomeBean> rankList) {
        for (int i = 0; i < rankList.size(); i++) {
            if (!rankList.get(i).isBlockedChangePos())
                return i;
        }
        return 1;
    }

    /**
     * Removes only the first entry titled CardSlider, ignoring case; the break stops the index
     * loop from stepping over the element that shifted into place.
     */
    private void removeSavedSliderModel(List<HomeBean> homeRankList) {
        for (int i = 0; i < homeRankList.size(); i++) {
            if (homeRankList.get(i).getTitle().equalsIgnoreCase("CardSlider")) {
                homeRankList.remove(i);
                break;
            }
        }
    }

    /**
     * Ascending by rank; Collections.sort is stable, so sections with equal ranks keep their
     * previous order.
     */
    private void sortArrayList(List<HomeBean> list) {
        Collections.sort(list, (listA, listB) -> Integer.valueOf(listA.getRank()).compareTo((listB.getRank())));
    }

    private void sortSubArrayList(List<HomeBeanData> list) {
        Collections.sort(list, (listA, listB) -> Integer.valueOf(listA.getRank()).compareTo(listB.getRank()));
    }

    /**
     * Swaps both the positions and the rank values, so ranks still follow list order.
     */
    private void swapItemInList(ArrayList<HomeBean> list, int pos1, int pos2) {
        HomeBean o1 = list.get(pos1);
        HomeBean o2 = list.get(pos2);
        int temp = o2.getRank();
        o2.setRank(o1.getRank());
        o1.setRank(temp);

        Collections.swap(list, pos1, pos2);
    }

    /**
     * Records the index of every locked section. Call it after the final order is set, because any
     * later insert or move makes these indices stale.
     */
    public static void updateChangePositionBlockedList(final SwipeDragHelper swipeDragHelper, final ArrayList<HomeBean>  homeRankList) {
        List<Integer> disableChangePosPositions = new ArrayList<>();
        for (int i = 0; i < homeRankList.size(); i++) {
            if (homeRankList.get(i).isBlockedChangePos()) {
                disableChangePosPositions.add(i);
            }
        }
        swipeDragHelper.setDisableDragPositionList(disableChangePosPositions);
    }

    /**
     * For each preferred category id, finds the section with that id. If that section is not yet
     * locked, it is locked, moved to the first unlocked position, and every rank from that
     * position onward is renumbered. The resulting list is saved as the new rank list.
     */
    private void updateListRankAccordingToPreferences(Context context, SwipeDragHelper swipeDragHelper, ArrayList<HomeBean> homeRankList) {
        List<Integer> selectedCategoryIds = UserPreferenceManager.getSelectionCategoryIds(context);

        for (Integer userPrefCatId : selectedCategoryIds) {
            for (int i = 0; i < homeRankList.size(); i++) {
                if (userPrefCatId == homeRankList.get(i).getId()) {
                    boolean isClicked = selectedCategoryIds.contains(homeRankList.get(i).getId());
                    //get New Priority(mvoe pos)
                    // when new selected item will found. and its new so change its pos and update its rank
                    if (!homeRankList.get(i).isBlockedChangePos() && isClicked) {
                        int nextPos = getLastUnblockPosition(homeRankList);
                        int prevRank = homeRankList.get(nextPos).getRank();
                        //make its item blocked change pos
                        homeRankList.get(i).setBlockedChangePos(true);
                        HomeBean item = (HomeBean) homeRankList.get(i);
                        homeRankList.remove(i);
                        homeRankList.add(nextPos, item);
                        // Example: [Recent(locked, -1), A(1), B(2), C(3)] with C preferred gives
                        // nextPos 1 and prevRank 1, so C moves to index 1 and C, A, B get ranks 2,
                        // 3, 4. A second preferred section then lands at index 2, after C.
                        for (int new_Pos = nextPos; new_Pos < homeRankList.size(); new_Pos++) {
                            prevRank = prevRank + 1;
                            homeRankList.get(new_Pos).setRank(prevRank);
                        }
                        break;
                    } else if (homeRankList.get(i).isBlockedChangePos() && !isClicked) {
                        homeRankList.get(i).setBlockedChangePos(false); //here assign the value false to normal item move in dragging.
                    }
                    break;
                }
            }
        }
        // Persists the reordered list with its locks, so the next execute restores them by title.
        swipeDragHelper.getListUtil().saveRankList(context, homeRankList, new TypeToken<List<HomeBean>>() {
        });
    }

    /**
     * Builds a locked "Recently Used" section with id and rank -1 from the saved recent items,
     * replaces any existing one, and puts it first, or second when a CardSlider row is at the
     * head. Returns the recent items, or null when none are saved, the list is empty or any
     * exception occurs.
     */
    public static List<HomeBeanData> updateRecentItemInList(Activity context, ArrayList<HomeBean> homeRankList) {
        try {

            // get recent items already saved (last opened items)
            ArrayList<HomeBeanData> recentItemList = ListMaintainer.getData(context, new TypeToken<ArrayList<HomeBeanData>>() {
            });
            if (recentItemList != null && recentItemList.size() > 0 && homeRankList.size() > 0) {
                for (HomeBeanData bean1 : recentItemList) {
                    bean1.setImageRes(SupportUtil.findImageResourceByName(context, bean1.getImageResource()));
                }
                HomeBean bean = new HomeBean();
                bean.setId(-1);
                bean.setTitle("Recently Used");
                bean.setRank(-1);
                bean.setHaveMoreButton(false);
                bean.setBlockedChangePos(true);
                bean.setSubCategory(recentItemList);
                // Only the first section with that title is removed, so repeated calls do not
                // stack duplicate recent sections.
                for (int i = 0; i < homeRankList.size(); i++) {
                    if (homeRankList.get(i).getTitle().equalsIgnoreCase("Recently Used")) {
                        homeRankList.remove(i);
                        break;
                    }
                }
                if (homeRankList.get(0).getTitle().equalsIgnoreCase("CardSlider")) {
                    homeRankList.add(1, bean);
                } else {
                    homeRankList.add(0, bean);
                }
                return recentItemList;
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
