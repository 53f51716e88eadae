/*
 * Runs a timed auto-scroll on a horizontal RecyclerView. setAutoScroll starts it by storing the
 * interval and item count, posting one Runnable on a lazily created Handler, and adding a single
 * scroll listener. On each tick, while the list is idle, the Runnable scrolls forward by one card,
 * or back to position 0 once the last card has been reached, then posts itself again. The listener
 * marks drags. When the list turns idle, it drops the pending tick and posts a fresh one, so the
 * interval counts from the end of each scroll. clearRunnable removes pending ticks and stops the
 * cycle until something posts again.
 */
package letest.ncertbooks.utils.slider;

import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCardScrollHolder {
    private Handler handler;
    private RecyclerView.OnScrollListener scrollListener;
    public Runnable mRunnable;
    public final RecyclerView recyclerView;
    public boolean isScrollStateIdle = true;
    /**
     * Set by a drag. The next forward scroll then aligns to a card edge instead of moving one
     * slot, and clears this flag.
     */
    public boolean isStateChange = false;
    public boolean isEnableAutoScroll = true;
    /**
     * Cached card width in px. It is filled on the first forward scroll that finds a nonzero width
     * and reused after that.
     */
    public int mSlotWidth = 0;
    public long mScrollSpeed = 3000;
    public boolean isMoveToFirst = false;
    private int mListSize;

    public HorizontalCardScrollHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void clearRunnable() {
        if (getHandler() != null) {
            getHandler().removeCallbacks(getRunnable());
        }
    }

    public Handler getHandler() {
        if (this.handler == null) {
            // new Handler() binds to the calling thread's Looper, so the first getHandler call
            // decides which thread runs the ticks.
            this.handler = new Handler();
        }
        return this.handler;
    }

    public Runnable getRunnable() {
        if (this.mRunnable == null) {
            this.mRunnable = new Runnable() {
                public void run() {
                    // Stays -2 when the layout manager is not a LinearLayoutManager, which still
                    // counts as being before the end.
                    int last = -2;
                    try {
                        // When the list is not idle, nothing is posted here; the scroll listener
                        // posts again once the list settles.
                        if (HorizontalCardScrollHolder.this.isScrollStateIdle) {
                            if (HorizontalCardScrollHolder.this.recyclerView.getLayoutManager()
                                    instanceof LinearLayoutManager) {
                                last = ((LinearLayoutManager) HorizontalCardScrollHolder.this.recyclerView
                                        .getLayoutManager()).findLastVisibleItemPosition();
                            }
                            // With three cards and one visible, the ticks that see last at 0 and 1
                            // scroll forward. The tick that sees 2 sets isMoveToFirst and still
                            // scrolls forward. The next tick takes the branch below and returns to
                            // position 0.
                            if (!HorizontalCardScrollHolder.this.isMoveToFirst
                                    && last < HorizontalCardScrollHolder.this.mListSize) {
                                HorizontalCardScrollHolder.this.isMoveToFirst =
                                        last + 1 == HorizontalCardScrollHolder.this.mListSize;
                                HorizontalCardScrollHolder.this.smoothScrollRecyclerView(false);
                                // Removing before posting keeps only one tick pending.
                                HorizontalCardScrollHolder.this.clearRunnable();
                                HorizontalCardScrollHolder.this.getHandler()
                                        .postDelayed(this, HorizontalCardScrollHolder.this.mScrollSpeed);
                                return;
                            }
                            HorizontalCardScrollHolder.this.isMoveToFirst = false;
                            HorizontalCardScrollHolder.this.smoothScrollRecyclerView(true);
                            HorizontalCardScrollHolder.this.clearRunnable();
                            HorizontalCardScrollHolder.this.getHandler()
                                    .postDelayed(this, HorizontalCardScrollHolder.this.mScrollSpeed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return this.mRunnable;
    }

    public int getSlotWidth() {
        try {
            int lastPos = -1;
            if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                lastPos = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
            // Returns the measured width of the last visible card's view, or 0 when none is laid
            // out or an exception is caught.
            if (lastPos >= 0) {
                RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(lastPos);
                if (viewHolder != null) {
                    return viewHolder.itemView.getMeasuredWidth();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setAutoScroll(float rotationTime, int size) {
        // A rotation time of zero or a single item turns auto-scroll off; a later call with a
        // rotation time and two or more items turns it on again.
        this.isEnableAutoScroll = !(rotationTime == 0.0f || size <= 1);
        // Keeps the milliseconds: a rotation time of 2.5 becomes 2500 ms and 0.5 becomes 500 ms.
        this.mScrollSpeed = (long) (rotationTime * 1000L);
        this.mListSize = size;
        try {
            if (!this.isEnableAutoScroll) {
                clearRunnable();
                return;
            }
            getRunnable();
            // Dropping any pending tick first means repeated calls leave just one tick queued.
            clearRunnable();
            getHandler().postDelayed(getRunnable(), this.mScrollSpeed);
            // One listener serves every later call, since it reads this holder's fields.
            if (this.recyclerView != null && this.scrollListener == null) {
                this.recyclerView.addOnScrollListener(this.scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                HorizontalCardScrollHolder.this.isScrollStateIdle = true;
                                if (HorizontalCardScrollHolder.this.isEnableAutoScroll) {
                                    HorizontalCardScrollHolder.this.clearRunnable();
                                    HorizontalCardScrollHolder.this.getHandler()
                                            .postDelayed(HorizontalCardScrollHolder.this.getRunnable(),
                                                    HorizontalCardScrollHolder.this.mScrollSpeed);
                                    return;
                                }
                                return;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                HorizontalCardScrollHolder.this.isStateChange = true;
                                HorizontalCardScrollHolder.this.isScrollStateIdle = false;
                                return;
                            // Settling leaves the flags as they are, so after a drag the list
                            // counts as busy until it reports idle.
                            default:
                                return;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            clearRunnable();
        }
    }

    public void smoothScrollRecyclerView(boolean isScrollToFirst) {
        try {
            if (this.recyclerView != null) {
                if (isScrollToFirst) {
                    this.recyclerView.smoothScrollToPosition(0);
                } else if (!this.isStateChange) {
                    if (this.mSlotWidth == 0) {
                        this.mSlotWidth = getSlotWidth();
                    }
                    Log.d("@Test", "smoothScrollBy:" + this.mSlotWidth);
                    this.recyclerView.smoothScrollBy(this.mSlotWidth, 0);
                } else {
                    // After a drag the cards may sit off the grid, so this scrolls by the last
                    // visible card's x offset. That brings the card's left edge to the list's left
                    // edge: a card at x = 300 gives a 300 px scroll.
                    this.isStateChange = false;
                    int lastPos = -1;
                    if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        lastPos = ((LinearLayoutManager) this.recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                    }
                    if (lastPos >= 0) {
                        RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(lastPos);
                        if (viewHolder != null) {
                            Log.d("@Test", "smoothScrollBy.getX:" + ((int) viewHolder.itemView.getX()));
                            this.recyclerView.smoothScrollBy((int) viewHolder.itemView.getX(), 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
