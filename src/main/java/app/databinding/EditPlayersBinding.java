/*
 * Holds the view references and the bindable view model for an edit-players layout. The
 * constructor takes a RecyclerView that a subclass has already found and keeps it in a final
 * field, so callers can configure the list.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.editplayers.EditPlayersViewModel;

public abstract class EditPlayersBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected EditPlayersViewModel viewModel;

    protected EditPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
