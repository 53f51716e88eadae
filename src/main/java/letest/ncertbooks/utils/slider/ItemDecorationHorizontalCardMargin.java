/*
 * Gives the first item of a horizontal RecyclerView a left offset and the last item a right
 * offset. Both are given in dp and turned into pixels once, at construction; EXCLUDE turns a side
 * off.
 */
package letest.ncertbooks.utils.slider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationHorizontalCardMargin extends RecyclerView.ItemDecoration {
    public static final int EXCLUDE = -1;
    private final int marginLeft;
    private final int marginRight;

    public ItemDecorationHorizontalCardMargin(Context context, int leftMargin, int rightMargin) {
        // Converts dp to px and truncates toward zero: 8 dp at density 3 gives 24 px, and at
        // density 1.5 gives 12 px. EXCLUDE is kept as it is.
        this.marginLeft = leftMargin == EXCLUDE ? EXCLUDE : (int) convertDpToPx(context, leftMargin);
        this.marginRight = rightMargin == EXCLUDE ? EXCLUDE : (int) convertDpToPx(context, rightMargin);
    }

    public float convertDpToPx(Context context, float dp) {
        // Scales by the density of the given context's resources.
        return context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.marginLeft != EXCLUDE && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = this.marginLeft;
        }
        // Compares against the item count of the current layout state, so with a single item both
        // offsets go on that item.
        if (this.marginRight != EXCLUDE && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = this.marginRight;
        }
    }
}
