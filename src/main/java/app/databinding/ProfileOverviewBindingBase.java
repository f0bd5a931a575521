/*
 * Abstract binding base that stores the placeholder FrameLayout and the RecyclerView passed in by
 * the concrete binding's constructor, and keeps the ProfileOverviewViewModel in mModel for
 * setModel and executeBindings to use.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.profileoverview.ProfileOverviewViewModel;

public abstract class ProfileOverviewBindingBase extends ViewDataBinding {

    public final FrameLayout container;
    public final RecyclerView recyclerView;
    protected ProfileOverviewViewModel mModel;

    protected ProfileOverviewBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout container, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
    }

}
