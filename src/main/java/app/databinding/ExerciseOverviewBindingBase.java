/*
 * Abstract binding base that stores the overview screen's RecyclerView from its constructor and
 * keeps an ExerciseOverviewViewModel in mViewModel for subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.exercise.overview.ExerciseOverviewViewModel;

public abstract class ExerciseOverviewBindingBase extends ViewDataBinding {

    protected ExerciseOverviewViewModel mViewModel;
    public final RecyclerView recyclerView;

    protected ExerciseOverviewBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
