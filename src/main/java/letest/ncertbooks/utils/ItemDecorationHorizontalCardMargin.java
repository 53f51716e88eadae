/*
 * Adds extra space before the first item and after the last item of a RecyclerView. The margins
 * are given in dp and converted to pixels once, and either side can be turned off with EXCLUDE.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationHorizontalCardMargin extends RecyclerView.ItemDecoration {
    private final int marginLeft;
    private final int marginRight;
    public static final int EXCLUDE = -1;

    /**
     * Dp values are truncated to pixels. For example, 8 dp at density 2.625 gives 21 px. EXCLUDE
     * is kept as it is.
     */
    public ItemDecorationHorizontalCardMargin(Context context,int marginLeft, int marginRight) {
        this.marginLeft = marginLeft == EXCLUDE ? EXCLUDE : (int) convertDpToPx(context, marginLeft);
        this.marginRight = marginRight == EXCLUDE ? EXCLUDE : (int) convertDpToPx(context, marginRight);
    }

    public float convertDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call leaves every offset at zero, so only the first and last items get space,
        // and a single item gets both sides.
        super.getItemOffsets(outRect, view, parent, state);
        if(marginLeft!=EXCLUDE && parent.getChildAdapterPosition(view)==0)
            outRect.left = marginLeft;
        if(marginRight!=EXCLUDE && parent.getChildAdapterPosition(view)==state.getItemCount()-1)
            outRect.right = marginRight;
    }

}
