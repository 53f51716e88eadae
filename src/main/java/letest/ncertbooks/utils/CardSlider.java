/*
 * Holds a horizontal carousel of DynamicModel cards inside a RecyclerView list row. setSliderJson
 * saves a SliderModel as JSON in preferences under TAG_CARD_SLIDER, and updateSlider(Context)
 * reads it back. The model's items are sorted by rank and copied into the list shared with
 * SliderAdapter; the indicator, auto-scroll and page snapping are set up only when there is more
 * than one card. A tapped card opens a screen through ClassesUtil with that card's type and
 * action. If the row has no view tagged "recycler_view", every method except setSliderJson does
 * nothing.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import letest.ncertbooks.utils.slider.SliderAdapter;

import com.helper.callback.Response;
import com.helper.util.BasePrefUtil;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.model.DynamicModel;
import letest.ncertbooks.model.SliderModel;

public class CardSlider extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public static final String TAG_CARD_SLIDER = "CardSlider";
    public static final int ITEM_TYPE_SLIDER = 2;
    /**
     * The adapter holds this same list object, so updateSlider refills it in place and then
     * notifies the adapter rather than assigning a new list.
     */
    private final ArrayList<DynamicModel> sliderList = new ArrayList<>();
    private final RecyclerView recyclerView;
    private SliderAdapter adapter;
    private HorizontalCardScrollHolder autoSlider;
    /**
     * A single instance, so that removing it and adding it again in updateSlider never stacks
     * duplicate indicators.
     */
    private final CirclePagerIndicatorDecoration indicator = new CirclePagerIndicatorDecoration(View.LAYOUT_DIRECTION_LTR);

    public CardSlider(final View itemView) {
        super(itemView);
        recyclerView = itemView.findViewWithTag("recycler_view");

        init(itemView.getContext());
    }

    /**
     * A non-null model is stored as JSON; otherwise an empty string is written over any saved
     * slider.
     */
    public static void setSliderJson(Context context, SliderModel sliderModel) {
        if (context != null && sliderModel != null) {
            String json = GsonParser.toJsonAll(sliderModel, SliderModel.class);
            BasePrefUtil.setString(context, TAG_CARD_SLIDER, json);
            return;
        }
        BasePrefUtil.setString(context, TAG_CARD_SLIDER, "");
    }

    private void init(Context context) {
        if (recyclerView == null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDecorationHorizontalCardMargin(context, 8, 8));
        adapter = new SliderAdapter(sliderList, new Response.OnClickListener<DynamicModel>() {
            @Override
            public void onItemClicked(View v, DynamicModel model) {
                ClassesUtil.openActivity(context, model.getType(), model.getAction());
            }
        });
        recyclerView.setAdapter(adapter);
        // The holder only wraps the RecyclerView here; auto-scroll starts later, in updateSlider,
        // once the card count and rotation time are known.
        autoSlider = new HorizontalCardScrollHolder(recyclerView);
    }

    private void sortArrayList(List<DynamicModel> list) {
        // Sorts the model's own list in place by ascending rank; for example, ranks 3, 1, 2 become
        // 1, 2, 3.
        Collections.sort(list, (p1, p2) -> Integer.valueOf(p1.getRank()).compareTo(p2.getRank()));
    }

    public void updateSlider(Context context) {
        SliderModel sliderModel = GsonParser.fromJsonAll(BasePrefUtil.getString(context, TAG_CARD_SLIDER), SliderModel.class);
        updateSlider(sliderModel);
    }

    public void updateSlider(SliderModel sliderModel) {
        if (recyclerView == null) return;
        // A missing model or an empty item list hides the carousel instead of showing an empty
        // strip.
        if (sliderModel == null || sliderModel.getItemData() == null || sliderModel.getItemData().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        sortArrayList(sliderModel.getItemData());
        sliderList.clear();
        sliderList.addAll(sliderModel.getItemData());

        // The dot indicator, auto-scroll, card width and the fling-listener step apply only with
        // more than one card. A single card is shown plain. The one indicator is taken off and put
        // back, so a refresh draws it once.
        recyclerView.removeItemDecoration(indicator);
        if (sliderList.size() > 1) {
            recyclerView.addItemDecoration(indicator);
            if (autoSlider != null)
                autoSlider.setAutoScroll(sliderModel.getRotationTime(), sliderList.size());
            adapter.setWidth(recyclerView.getContext(), 100);
            // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
            // OnFlingListener, so this check lets later refreshes run without attaching a second
            // helper.
            if (recyclerView.getOnFlingListener() == null)
                new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }
}
