// A small stand-in for com.yarolegovich:discrete-scrollview (served by no registry), written from its
// callers in this app: only the members they use.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter so its items repeat without end: adapter position p shows item
 * p mod itemCount of the wrapped adapter. It starts in the middle of the range, on item 0.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;

    public InfiniteScrollAdapter(@NonNull RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        int count = getRealItemCount();
        if (count > 0) recyclerView.scrollToPosition(CENTER - CENTER % count);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    /** The wrapped adapter's position for an adapter position of this one. */
    public int getRealPosition(int position) {
        int count = getRealItemCount();
        return count == 0 ? 0 : position % count;
    }

    /** The adapter position nearest to the current item that shows the wrapped position realPosition. */
    public int getClosestPosition(int realPosition) {
        int count = getRealItemCount();
        if (count == 0) return 0;
        int current = CENTER - CENTER % count;
        if (recyclerView instanceof DiscreteScrollView) {
            int item = ((DiscreteScrollView) recyclerView).getCurrentItem();
            if (item != RecyclerView.NO_POSITION) current = item;
        }
        int diff = realPosition - getRealPosition(current);
        if (diff > count / 2) diff -= count;
        else if (diff < -count / 2) diff += count;
        return current + diff;
    }
}
