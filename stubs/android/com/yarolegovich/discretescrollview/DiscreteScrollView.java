// A small stand-in for com.yarolegovich:discrete-scrollview (served by no registry), written from its
// callers in this app: only the members they use.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that snaps the nearest item to its centre and reports the centred
 * item (its adapter position) to the item-changed listeners.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<?>> itemChangedListeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentItem = NO_POSITION;
    private int pendingPosition = NO_POSITION;
    private int itemTransitionTimeMillis = 150;
    private boolean slideOnFling = false;
    private int slideOnFlingThreshold = 2100;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) updateCurrentItem();
            }
        });
    }

    /** The adapter position of the centred item, or NO_POSITION before the first layout. */
    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void removeItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.remove(listener);
    }

    public void setItemTransformer(@Nullable DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    /** Time a smooth scroll takes to move by one item. */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    /** With slideOnFling a fast fling may pass several items; otherwise a fling moves one item. */
    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    /** Fling velocity (px/s) from which a fling slides over several items. */
    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (!slideOnFling || Math.abs(velocityX) < slideOnFlingThreshold) {
            int current = findCentredPosition();
            if (current != NO_POSITION && velocityX != 0) {
                smoothScrollToPosition(current + (velocityX > 0 ? 1 : -1));
                return true;
            }
        }
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager lm = getLayoutManager();
        if (lm == null || getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                int itemWidth = child != null && child.getWidth() > 0 ? child.getWidth() : Math.max(1, dx);
                return Math.max(1, (int) ((long) itemTransitionTimeMillis * Math.abs(dx) / itemWidth));
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null) return 0;
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                return distance == null ? 0 : -distance[0];
            }
        };
        scroller.setTargetPosition(position);
        // The item scrolled to replaces a jump's item not yet centred, which would be centred after.
        pendingPosition = NO_POSITION;
        lm.startSmoothScroll(scroller);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After a layout (a new adapter or a jump to a position) the nearest item is centred and
        // reported, once the layout pass is over.
        removeCallbacks(centreNearestItem);
        post(centreNearestItem);
        applyItemTransformation();
    }

    private final Runnable centreNearestItem = new Runnable() {
        @Override
        public void run() {
            LayoutManager lm = getLayoutManager();
            if (lm == null || getScrollState() != SCROLL_STATE_IDLE) return;
            // After scrollToPosition the item asked for is centred, not the one nearest the centre.
            View snap = pendingPosition != NO_POSITION ? lm.findViewByPosition(pendingPosition) : null;
            pendingPosition = NO_POSITION;
            if (snap == null) snap = snapHelper.findSnapView(lm);
            if (snap != null) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(lm, snap);
                if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                    scrollBy(distance[0], distance[1]);
                }
            }
            updateCurrentItem();
        }
    };

    private int findCentredPosition() {
        LayoutManager lm = getLayoutManager();
        if (lm == null) return NO_POSITION;
        View snap = snapHelper.findSnapView(lm);
        return snap == null ? NO_POSITION : getChildAdapterPosition(snap);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateCurrentItem() {
        int position = findCentredPosition();
        if (position == NO_POSITION || position == currentItem) return;
        currentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) continue;
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float position = (childCentre - centre) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
