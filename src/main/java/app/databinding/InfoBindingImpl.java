/*
 * Connects an InfoViewModel to the info layout. The public constructor finds the views with
 * mapBindings, hands five of them to InfoBinding and keeps the root ScrollView itself. The view
 * model is stored, but none of its values is written to a view, so executeBindings only clears the
 * pending flags, and no observable is registered.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.info.main.InfoViewModel;

public class InfoBindingImpl extends InfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.firstLogo, 1);
        viewsWithIds.put(R.id.firstText, 2);
        viewsWithIds.put(R.id.secondLogo, 3);
        viewsWithIds.put(R.id.secondText, 4);
        viewsWithIds.put(R.id.thirdLogo, 5);
    }

    // views
    @NonNull
    private final ScrollView scrollView;


    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    public InfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedViews, viewsWithIds));
    }

    private InfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class sets; any nonzero value makes hasPendingBindings
            // report work.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the only variable id accepted; for any other id, false tells the caller this
        // binding has no such variable.
        if (13 == variableId) {
            setViewModel((InfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
