/*
 * Scrolls a horizontal RecyclerView one card at a time on a timer. setAutoScroll stores the speed
 * and list size, posts one shared Runnable on a lazily created Handler and attaches a single
 * scroll listener. Each run scrolls forward by one card width, or back to position 0 once the end
 * is reached, and then reposts itself after mScrollSpeed. The listener pauses the cycle while the
 * user drags and restarts it when scrolling stops. Every post is preceded by clearRunnable, so at
 * most one run is pending at a time.
 */
package letest.ncertbooks.utils;

import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCardScrollHolder {
    public Runnable mRunnable;
    public boolean isScrollStateIdle = true;
    // Set when the user drags the list, so the next auto scroll realigns to the last visible card
    public boolean isStateChange = false;
    private Handler handler;
    public boolean isEnableAutoScroll = true;
    public int mSlotWidth = 0;
    public long mScrollSpeed = 3000L;
    public boolean isMoveToFirst = false;
    public final RecyclerView recyclerView;
    private int mListSize;
    private RecyclerView.OnScrollListener scrollListener;

    public HorizontalCardScrollHolder(RecyclerView mRecyclerView) {
        recyclerView = mRecyclerView;
    }

    public void clearRunnable() {
        if (getHandler() != null)
            getHandler().removeCallbacks(getRunnable());

    }

    /**
     * Created on first use, so it binds to the looper of the thread that first asks for it.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * The same Runnable instance is returned every time, which lets clearRunnable remove exactly
     * the callback that was posted.
     */
    public Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // When the list is not idle the run does nothing and does not repost; the
                        // idle state in the scroll listener restarts the cycle.
                        if (isScrollStateIdle) {
                            // -2 stays when the layout manager is not linear, so both end checks
                            // fail and the list keeps scrolling forward.
                            int lastVisiblePosition= -2;
                            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                            }
                            if (isMoveToFirst || lastVisiblePosition >= mListSize) {
                                isMoveToFirst = false;
                                smoothScrollRecyclerView(true);//Jump back to the first position
                                clearRunnable();
                                getHandler().postDelayed(mRunnable, mScrollSpeed);
                            } else {
                                // With 5 items and last visible 4, this is true: the run still
                                // steps forward once, and the next run jumps to position 0.
                                isMoveToFirst =lastVisiblePosition + 1 == mListSize;
                                smoothScrollRecyclerView(false);//Scroll forward by one card
                                clearRunnable();
                                getHandler().postDelayed(mRunnable, mScrollSpeed);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return mRunnable;
    }

    /**
     * Returns the measured width of the last visible card, or 0 when there is no linear layout
     * manager, no holder at that position, or an exception.
     */
    public int getSlotWidth() {
        try {
            int lastVisiblePosition = -1;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            }
            if (lastVisiblePosition >= 0) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(lastVisiblePosition);
                if (viewHolder != null) {
                    int width = viewHolder.itemView.getMeasuredWidth();
                    return width;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Speed is kept to the millisecond, so 2.7 gives 2700 ms and 0.5 gives 500 ms.
     */
    public void setAutoScroll(float scrollSpeedInSec, int adapterSize) {
        // Auto scroll is disabled for zero speed or fewer than two items, and enabled again by a
        // later call with a speed and two or more items.
        isEnableAutoScroll = !(scrollSpeedInSec == 0 || adapterSize <= 1);
        // The cast truncates, so any fraction of a millisecond is dropped.
        mScrollSpeed = (long) (scrollSpeedInSec * 1000L);
        mListSize = adapterSize;
        try {
            if (isEnableAutoScroll) {
                // Creating the Runnable first makes clearRunnable remove the same instance that is
                // posted next.
                getRunnable();
                clearRunnable();
                getHandler().postDelayed(getRunnable(), mScrollSpeed);

                // One listener serves every later call, since it reads this holder's fields.
                if (recyclerView != null && scrollListener == null) {
                    recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            switch (newState) {
                                case RecyclerView.SCROLL_STATE_DRAGGING: {
                                    isStateChange = true;
                                    // Marking the list not idle stops pending runs from scrolling
                                    // while the finger is down.
                                    isScrollStateIdle = false;
                                    break;
                                }
                                case RecyclerView.SCROLL_STATE_IDLE: {
                                    isScrollStateIdle = true;
                                    if (isEnableAutoScroll) {
                                        clearRunnable();
                                        getHandler().postDelayed(getRunnable(), mScrollSpeed);
                                    }
                                    break;
                                }
                                case RecyclerView.SCROLL_STATE_SETTLING: {
                                    break;
                                }
                            }

                        }
                    });
                }
            } else {
                clearRunnable();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure part way through removes any pending run, so auto scroll stops rather than
            // continuing half set up.
            clearRunnable();
        }
    }

    public void smoothScrollRecyclerView(boolean isFirstPosition) {
        try {
            if (recyclerView != null) {
                if (isFirstPosition) {
                    recyclerView.smoothScrollToPosition(0);
                    return;
                } else if (!isStateChange) {
                    // The width is measured only while mSlotWidth is 0, so the first non-zero
                    // width is reused for every later step.
                    if (mSlotWidth == 0)
                        mSlotWidth = getSlotWidth();
                    Log.d("@Test", "smoothScrollBy:" + mSlotWidth);

                    recyclerView.smoothScrollBy(mSlotWidth, 0);
                    return;
                }
                // After a drag, one step realigns instead of using the fixed width, and later
                // steps go back to mSlotWidth.
                isStateChange = false;

                int lastVisiblePosition = -1;
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                }
                if (lastVisiblePosition >= 0) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(lastVisiblePosition);
                    if (viewHolder != null) {
                        Log.d("@Test", "smoothScrollBy.getX:" + (int) viewHolder.itemView.getX());

                        // Scrolling by the card's x offset moves its left edge to the list's left
                        // edge, e.g. a card at x = 600 scrolls the list 600 px.
                        recyclerView.smoothScrollBy((int) viewHolder.itemView.getX(), 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
