// Stand-in for the swipe-drag helper library (com.github.appsfeature:swipe-drag-helper, not on Maven Central): keeps the drag-locked positions and saves/reads the ranked list as JSON in shared preferences; it adds no drag gestures.
package com.droidhelios.swipedrag;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SwipeDragHelper {

    private static final String PREF_NAME = "swipe_drag_helper";
    private static final String KEY_RANK_LIST = "rank_list";

    private final Context context;
    private final ListUtil listUtil = new ListUtil();
    private List<Integer> disableDragPositionList = new ArrayList<>();

    public SwipeDragHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public ListUtil getListUtil() {
        return listUtil;
    }

    public void setDisableDragPositionList(List<Integer> positions) {
        this.disableDragPositionList = positions;
    }

    public List<Integer> getDisableDragPositionList() {
        return disableDragPositionList;
    }

    public class ListUtil {

        private SharedPreferences getPref(Context context) {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        public <T> List<T> getRankList(TypeToken<List<T>> typeToken) {
            String json = getPref(context).getString(KEY_RANK_LIST, null);
            if (json == null) return null;
            try {
                return new Gson().fromJson(json, typeToken.getType());
            } catch (Exception e) {
                return null;
            }
        }

        public <T> void saveRankList(Context context, List<T> list, TypeToken<List<T>> typeToken) {
            getPref(context).edit().putString(KEY_RANK_LIST, new Gson().toJson(list, typeToken.getType())).apply();
        }
    }
}
