/*
 * Draws a row of page dots over the bottom of a horizontal RecyclerView. Each draw pass first
 * paints one inactive dot per adapter item, then one active dot at the first visible position. The
 * active dot is shifted toward the next dot by how far that page has been swiped. Sizes come from
 * the system display density, and one Paint is reused, with its color set before each pass. The
 * direction given to the constructor is forced onto the parent on every draw and decides whether
 * the dots run left to right or right to left.
 */
package letest.ncertbooks.utils.slider;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    private final int mIndicatorHeight;
    private final float mIndicatorStrokeWidth;
    private final float mIndicatorItemLength;
    private final float mIndicatorItemPadding;
    private final Interpolator mInterpolator;
    private final Paint mPaint;
    private int colorActive = Color.parseColor("#5A5A5A");
    private int colorInactive = Color.parseColor("#FFC7C7C7");
    int layoutDirection;
    public CirclePagerIndicatorDecoration(int direction) {
        // At density 2 this gives a 24 px band at the bottom, an 8 px stroke, a 1.6 px dot length
        // and a 12 px gap. Dots are stroked circles with a radius of half the length, so each
        // shows 4.8 dp across: 0.8 dp plus the 4 dp stroke.
        mIndicatorHeight = (int) (DP * 12);
        mIndicatorStrokeWidth = DP * 4;
        mIndicatorItemLength = DP * 0.8f;
        mIndicatorItemPadding = DP * 6;
        mInterpolator = new AccelerateDecelerateInterpolator();
        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        layoutDirection=direction;
    }

    /**
     * Uses the same sizes as the other constructor, with caller-supplied active and inactive
     * colors in place of the defaults.
     */
    public CirclePagerIndicatorDecoration(int direction,int colorActive,int colorInactive) {
        mIndicatorHeight = (int) (DP * 12);
        mIndicatorStrokeWidth = DP * 4;
        mIndicatorItemLength = DP * 0.8f;
        mIndicatorItemPadding = DP * 6;
        mInterpolator = new AccelerateDecelerateInterpolator();
        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        layoutDirection=direction;
        this.colorActive=colorActive;
        this.colorInactive=colorInactive;
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        parent.setLayoutDirection(layoutDirection);
        final int itemCount = parent.getAdapter().getItemCount();
        // center horizontally, calculate width and subtract half from center
        final float totalLength = mIndicatorItemLength * itemCount;
        // Gaps sit only between dots, so zero or one item adds no gap.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // Worked at density 2 with three items: 4.8 px of dots plus 24 px of gaps is 28.8 px. On a
        // 1000 px wide list the first dot sits at 485.6 px. In RTL it sits at 514.4 px, and the
        // other dots are laid out leftward from there.
        float indicatorStartX = 0;
        if(layoutDirection==View.LAYOUT_DIRECTION_RTL){
            indicatorStartX=(parent.getWidth() + indicatorTotalWidth) / 2f;
        }else {
            indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;
        }
        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2f;
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount,layoutDirection);
        // find active page (which should be highlighted)
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        final int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        if (activeChild == null) {
            return;
        }
        final int left = activeChild.getLeft();
        final int width = activeChild.getWidth();
        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        final float progress = mInterpolator.getInterpolation(left * -1 / (float) width);
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress,layoutDirection);
    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress,int direction) {



        mPaint.setColor(colorActive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength +
                mIndicatorItemPadding;

        float highlightStart = calculateHighlightStart(indicatorStartX, itemWidth, highlightPosition,direction);
        if (progress == 0f) {
            // no swipe, draw a normal indicator
             c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2, mPaint);
        } else {
            // calculate partial highlight
            float partialLength = mIndicatorItemLength * progress + mIndicatorItemPadding * progress;

            if(direction==View.LAYOUT_DIRECTION_RTL) {
                // draw the cut off highlight
                c.drawCircle(highlightStart - partialLength, indicatorPosY, mIndicatorItemLength / 2, mPaint);
            }else{
                // draw the cut off highlight
                c.drawCircle(highlightStart + partialLength, indicatorPosY, mIndicatorItemLength / 2, mPaint);

            }
        }
    }

    private float calculateHighlightStart(float indicatorStartX, float itemWidth, int highlightPosition,int direction) {
        if(direction==View.LAYOUT_DIRECTION_RTL) {
            // Position 2 with a 13.6 px step lands 27.2 px from the first dot: to its right in LTR
            // and to its left in RTL.
            return indicatorStartX - itemWidth * highlightPosition;
        }else{
            return indicatorStartX + itemWidth * highlightPosition;

        }
    }
    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY,
                                        int itemCount,int direction) {
        mPaint.setColor(colorInactive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw the line for every item
            c.drawCircle(start, indicatorPosY, mIndicatorItemLength / 2, mPaint);
            if(direction==View.LAYOUT_DIRECTION_RTL) {
                start -= itemWidth;
            }else{
                start += itemWidth;
            }
        }
    }

}
