/*
 * Abstract binding whose layout exposes a LinearLayout container and holds an
 * ExerciseVariationViewModel; each concrete subclass must supply setSection to accept that model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import exercise.ExerciseVariationViewModel;

public abstract class ContentSectionBinding
extends ViewDataBinding {
    public final LinearLayout container;
    protected ExerciseVariationViewModel viewModel;

    protected ContentSectionBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout container) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
    }

    public abstract void setSection(ExerciseVariationViewModel section);
}
