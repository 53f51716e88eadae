/*
 * Draws a row of page dots over the bottom of a horizontal RecyclerView. onDrawOver first draws
 * one inactive dot per adapter item, centred across the parent's width. It then draws the active
 * dot at the first visible position, shifted toward the next dot by how far that item has scrolled
 * out of view. Right-to-left mode forces the parent's layout direction and mirrors every x
 * position. All sizes come from the system display density, and one Paint is reused, with its
 * colour switched between the two passes.
 */
package letest.ncertbooks.utils;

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

    /**
     * Uses the system density rather than a per-window Context, so sizes are fixed when the class
     * loads.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final int mIndicatorHeight = (int) (DP * 12);
    private final float mIndicatorStrokeWidth = DP * 4;
    /**
     * This is the circle's diameter, so the radius is 0.4dp. Because the paint is a 4dp stroke
     * centred on that path, each dot's outer radius is 0.4 + 2 = 2.4dp, about 4.8dp across.
     */
    private final float mIndicatorItemLength = DP * 0.8f;
    private final float mIndicatorItemPadding = DP * 6;
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    int layoutDirection;
    private int colorActive = Color.parseColor("#5A5A5A");
    private int colorInactive = Color.parseColor("#FFC7C7C7");
    private final Paint mPaint;

    public CirclePagerIndicatorDecoration(int viewPagerDirection) {

        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        this.layoutDirection = viewPagerDirection;
    }

    public CirclePagerIndicatorDecoration(int viewPagerDirection, int colorActive, int colorInactive) {

        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        this.layoutDirection = viewPagerDirection;
        this.colorActive = colorActive;
        this.colorInactive = colorInactive;
    }

    /**
     * Moves from the first dot by whole cells. With a density of 1, startX 100 and a cell of 0.8 +
     * 6 = 6.8, position 2 gives 113.6 in LTR and 86.4 in RTL.
     */
    private float calculateHighlightStart(float startX, float cellSize, int currPos, int viewPagerDirection) {
        if (viewPagerDirection == View.LAYOUT_DIRECTION_RTL) {
            return startX - (currPos * cellSize);
        } else {
            return startX + (currPos * cellSize);
        }
    }

    private void drawHighlights(Canvas c, float startX, float startY, int currPos, float offset,
                                int viewPagerDirection) {
        mPaint.setColor(colorActive);

        float cellSize = mIndicatorItemLength + mIndicatorItemPadding;

        final float highlightStart = calculateHighlightStart(startX, cellSize, currPos, viewPagerDirection);

        if (offset == 0) {
            //no active-to-inactive transition, just draw the active item.
            c.drawCircle(highlightStart, startY, mIndicatorItemLength / 2, mPaint);
        } else {
            //active-to-inactive transition in progress.

            //total offset for the active-to-inactive item
            float activeToInactiveOffset = (mIndicatorItemPadding * offset + mIndicatorItemLength * offset);

            //draw the active item shifted by the offset
            if (viewPagerDirection == View.LAYOUT_DIRECTION_RTL) {
                c.drawCircle(highlightStart - activeToInactiveOffset, startY, mIndicatorItemLength / 2,
                        mPaint);
            } else {
                c.drawCircle(highlightStart + activeToInactiveOffset, startY, mIndicatorItemLength / 2,
                        mPaint);
            }
        }
    }

    private void drawInactiveIndicators(Canvas c, float indicatorStartX,
                                        float indicatorPosY, int itemCount, int viewPagerDirection) {
        mPaint.setColor(colorInactive);

        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw a circle for every item
            c.drawCircle(start, indicatorPosY, mIndicatorItemLength / 2, mPaint);
            if (viewPagerDirection == View.LAYOUT_DIRECTION_RTL) {
                start -= itemWidth;
            } else {
                start += itemWidth;
            }
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Applied on every draw so the parent always follows the direction given to the
        // constructor.
        parent.setLayoutDirection(layoutDirection);
        int itemCount = parent.getAdapter().getItemCount();
        int viewPagerDirection = layoutDirection;
        // center horizontally, calculate width and subtract half from center
        float indicatorTotalWidth = (itemCount * mIndicatorItemLength) + ((Math.max(0, itemCount - 1)) * mIndicatorItemPadding);


        float indicatorStartX;
        if (viewPagerDirection == View.LAYOUT_DIRECTION_RTL) {
            // RTL starts from the right end of the same centred span and then steps leftwards.
            indicatorStartX = (parent.getWidth() + indicatorTotalWidth) / 2.0f;
        } else {
            indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2.0f;
        }

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2.0f;
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount, viewPagerDirection);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item is treated as the current page; the method returns before drawing
        // a highlight when no item or view is found.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        if (activeChild == null) {
            return;
        }
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, layoutDirection);


    }

}
