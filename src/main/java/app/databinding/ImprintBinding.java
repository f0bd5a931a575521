/*
 * Binds a WebView to an ImprintViewModel: on a full invalidation the WebView is made transparent,
 * and whenever the view model is set or the binding is invalidated, the view model's imprint URL
 * is loaded into it. Bit 1 of mDirtyFlags marks a new view model and bit 2 a full invalidation.
 * There are no observable fields, so later changes inside the view model are picked up only when
 * setViewModel is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.ui.info.imprint.ImprintViewModel;

public class ImprintBinding
extends ImprintBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final WebView webView;
    private long mDirtyFlags = -1L;

    public ImprintBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ImprintBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // The WebView is the single view mapBindings finds, so it is both the root and the only
        // bound view.
        this.webView = (WebView)bindings[0];
        this.webView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (the constructor passes a count of 0), so no field change
        // is ever handled here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (13 == variableId) {
            this.setViewModel((ImprintViewModel)variable);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(ImprintViewModel imprintViewModel) {
        this.viewModel = imprintViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String imprintUrl;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ImprintViewModel imprintViewModel = this.viewModel;
        // Either bit reloads the URL; a null view model sends a null URL to setWebUrl.
        long maskedFlags = dirtyFlags & 3L;
        String url = null;
        if (maskedFlags != 0L) {
            if (imprintViewModel != null) {
                url = imprintViewModel.getImprintUrl();
            }
            imprintUrl = url;
        } else {
            imprintUrl = null;
        }
        if ((dirtyFlags & 2L) != 0L) {
            // Transparency is applied only on full invalidation, and in that pass before the URL
            // is set.
            BindingAdaptersKt.setWebViewTransparent(this.webView, true);
        }
        if (maskedFlags != 0L) {
            BindingAdaptersKt.setWebUrl(this.webView, imprintUrl);
        }
    }
}
