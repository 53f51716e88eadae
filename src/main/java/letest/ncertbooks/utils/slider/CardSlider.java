/*
 * Shows a horizontal card slider inside a list row. The holder finds a RecyclerView tagged
 * "recycler_view" in its view and gives it a horizontal layout, edge margins, a SliderAdapter and
 * an auto-scroll helper. setSliderJson saves slider data as JSON in preferences.
 * updateSlider(Context) reads it back and hands the parsed model to updateSlider(SliderModel),
 * which sorts the items by rank, refills the list the adapter shares, and sets the dots, timing,
 * card width and paging to suit the item count. Tapping a card passes the item's type and action
 * to ClassesUtil.openActivity.
 */
package letest.ncertbooks.utils.slider;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.helper.callback.Response;
import com.helper.util.BasePrefUtil;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.model.DynamicModel;
import letest.ncertbooks.model.SliderModel;
import letest.ncertbooks.utils.ClassesUtil;

public class CardSlider extends RecyclerView.ViewHolder {
    public static final int ITEM_TYPE_SLIDER = 2;
    private final RecyclerView recyclerView;
    public static final String TAG_CARD_SLIDER="CardSlider";
    /**
     * Owned here and passed by reference to the adapter. Updates clear and refill this list rather
     * than replacing it, so the adapter reads the current items.
     */
    private final ArrayList<DynamicModel> sliderList = new ArrayList<>();
    private SliderAdapter adapter;
    private HorizontalCardScrollHolder autoSlider;
    private final CirclePagerIndicatorDecoration indicator = new CirclePagerIndicatorDecoration(View.LAYOUT_DIRECTION_LTR);

    public CardSlider(View view) {
        super(view);
        // This is null when no view carries the tag; init and updateSlider then return at once,
        // and the holder stays empty.
        recyclerView = view.findViewWithTag("recycler_view");
        init(view.getContext());
    }

    private void init(final Context context) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDecorationHorizontalCardMargin(context, 8, 8));
        adapter = new SliderAdapter(sliderList, new Response.OnClickListener<DynamicModel>() {
            @Override
            public void onItemClicked(View caller, DynamicModel model) {
                ClassesUtil.openActivity(context,model.getType(),model.getAction());
            }
        });
        recyclerView.setAdapter(adapter);
        autoSlider = new HorizontalCardScrollHolder(recyclerView);
    }

    /**
     * When either argument is null, the stored value is overwritten with an empty string instead
     * of JSON.
     */
    public static void setSliderJson(Context context, SliderModel sliderModel) {
        if (context !=null && sliderModel!=null) {
            BasePrefUtil.setString(context,TAG_CARD_SLIDER,GsonParser.toJsonAll(sliderModel, SliderModel.class));
        } else {
            BasePrefUtil.setString(context,TAG_CARD_SLIDER,"");
        }
    }

    private void sortArrayList(List<DynamicModel> sliderList) {
        // Sorts in place, ascending by rank, so ranks 3, 1, 2 come out as 1, 2, 3.
        // Collections.sort is stable, so equal ranks keep their incoming order.
        Collections.sort(sliderList, (o1, o2) -> Integer.valueOf(o1.getRank()).compareTo(o2.getRank()));
    }

    public void updateSlider(Context context) {
        String json = BasePrefUtil.getString(context,TAG_CARD_SLIDER);
        updateSlider(GsonParser.fromJsonAll(json, SliderModel.class));
    }

    public void updateSlider(final SliderModel sliderModel) {
        if (recyclerView == null) {
            return;
        }
        if (sliderModel == null || sliderModel.getItemData() == null || sliderModel.getItemData().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        sortArrayList(sliderModel.getItemData());
        sliderList.clear();
        sliderList.addAll(sliderModel.getItemData());
        // Dots, auto-scroll and narrower cards apply only with two or more items. A single item
        // keeps the width set by its layout. The one indicator is taken off and put back, so a
        // refresh draws it once.
        recyclerView.removeItemDecoration(indicator);
        if (sliderList.size() > 1) {
            recyclerView.addItemDecoration(indicator);
            if (autoSlider != null) {
                autoSlider.setAutoScroll(sliderModel.getRotationTime(), sliderList.size());
            }
            // Cards become 100 px narrower than the screen, for example 980 px on a 1080 px
            // display. The adapter applies this only to holders it creates after this call.
            adapter.setWidth(recyclerView.getContext(), 100);
            // attachToRecyclerView throws when an OnFlingListener is already set, and an attached
            // PagerSnapHelper is that listener. This check therefore lets repeated updates keep
            // the first helper.
            if (recyclerView.getOnFlingListener() == null) {
                new PagerSnapHelper().attachToRecyclerView(recyclerView);
            }
        }
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

}
