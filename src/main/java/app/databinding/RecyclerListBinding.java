/*
 * Abstract binding exposing a RecyclerView and a TextView named emptyText, with protected slots
 * for a WheelPrizeAdapter and a RecyclerView.ItemDecoration that subclasses can fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapter.WheelPrizeAdapter;

public abstract class RecyclerListBinding
extends ViewDataBinding {
    protected WheelPrizeAdapter adapter;
    protected RecyclerView.ItemDecoration itemDecoration;
    public final TextView emptyText;
    public final RecyclerView recyclerView;

    protected RecyclerListBinding(Object bindingComponent, View view, int localFieldCount, TextView emptyText, RecyclerView recyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }
}
