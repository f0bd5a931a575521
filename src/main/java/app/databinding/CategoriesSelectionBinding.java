/*
 * Abstract data-binding base that exposes confirmButton and categoriesList as final fields and
 * holds a protected TrMapCategoriesSelectionViewModel; the constructor passes the component, root
 * and observed-field count to ViewDataBinding, and no setter for the view model is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.treasuremap.categories.TrMapCategoriesSelectionViewModel;

public abstract class CategoriesSelectionBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final RecyclerView categoriesList;

    protected TrMapCategoriesSelectionViewModel viewModel;

    protected CategoriesSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button confirmButton, RecyclerView categoriesList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.categoriesList = categoriesList;
    }
}
