/* Stand-in for the swipe-drag-helper library's rank list store (see SwipeDragHelper).
 */
package com.droidhelios.swipedrag;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListUtil {

    private static final String PREF_NAME = "swipe_drag_helper";
    private static final String KEY_RANK_LIST = "rank_list";

    private final Context context;
    private final Gson gson = new Gson();

    ListUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved rank list, or null when none was saved.
     */
    public <T> List<T> getRankList(TypeToken<List<T>> typeToken) {
        String json = getPref(context).getString(KEY_RANK_LIST, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public <T> void saveRankList(Context context, List<T> list, TypeToken<List<T>> typeToken) {
        getPref(context).edit().putString(KEY_RANK_LIST, gson.toJson(list, typeToken.getType())).apply();
    }
}
