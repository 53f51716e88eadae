package network;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.GsonParser;

import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

import java.util.List;

/**
 * Loads the home page for a home title. The stored home JSON (the bundled default until the
 * server has sent one) is delivered first, then the JSON is refreshed from the server and
 * delivered again when it arrives. The callback fails only when neither gives a home page.
 */
public class HomeDataLoader {

    private final Activity activity;
    private final String title;
    private boolean delivered = false;

    public HomeDataLoader(Activity activity, String title) {
        this.activity = activity;
        this.title = title == null ? "" : title;
    }

    public void load(Response.Callback<HomeBeanEntity> callback) {
        deliverStored(callback);
        new NetworkUtil(activity).getHomeData(title, new Response.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                if (!deliverStored(callback)) {
                    callback.onFailure(new Exception("No Data"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (!delivered) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                if (!delivered) {
                    callback.onRetry(retry);
                }
            }
        });
    }

    /**
     * Parses the stored JSON for this title and hands it over; false when it is missing or not a
     * home page.
     */
    private boolean deliverStored(Response.Callback<HomeBeanEntity> callback) {
        HomeBeanEntity entity = parse(SharedPrefUtil.getHomeListJson(title));
        if (entity == null || activity == null || activity.isFinishing()) {
            return false;
        }
        delivered = true;
        callback.onSuccess(entity);
        return true;
    }

    private HomeBeanEntity parse(String json) {
        if (SupportUtil.isEmptyOrNull(json)) {
            return null;
        }
        try {
            HomeBeanEntity entity = GsonParser.getGson().fromJson(json, HomeBeanEntity.class);
            if (entity == null || entity.getHomeBean() == null || entity.getHomeBean().isEmpty()) {
                return null;
            }
            // The sources the user selected come first, each list otherwise in the JSON's order.
            List<Integer> selected = UserPreferenceManager.getSelectionCategoryIds(activity);
            for (HomeBean bean : entity.getHomeBean()) {
                if (bean.getSubCategory() != null) {
                    for (HomeBeanData data : bean.getSubCategory()) {
                        data.setImageRes(SupportUtil.findImageResourceByName(activity, data.getImageResource()));
                    }
                    bean.getSubCategory().sort((a, b) -> Boolean.compare(!selected.contains(a.getId()), !selected.contains(b.getId())));
                }
            }
            return entity;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
