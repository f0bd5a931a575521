/*
 * Abstract base holding the ImprintViewModel slot that ImprintBinding fills in setViewModel and
 * reads in executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.info.imprint.ImprintViewModel;

public abstract class ImprintBindingBase
extends ViewDataBinding {
    protected ImprintViewModel viewModel;

    protected ImprintBindingBase(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
