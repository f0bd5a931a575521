/*
 * Holds a final reference to a RecyclerView and a protected FortuneWheelCategorySelectionViewModel
 * slot; a subclass passes the list in once through its constructor and sets the model.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel;

public abstract class FortuneWheelCategoryBinding extends ViewDataBinding {

    protected FortuneWheelCategoryBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView categoryList) {
        super(bindingComponent, root, localFieldCount);
        this.categoryList = categoryList;
    }

    protected FortuneWheelCategorySelectionViewModel viewModel;
    public final RecyclerView categoryList;

}
