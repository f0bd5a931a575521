/*
 * Shows the page at the privacy view model's URL in a WebView that is made transparent. In
 * mDirtyFlags, bit 0x1 records a new model from setPrivacyModel and 0x2 a full invalidation.
 * executeBindings takes and clears the bits under the lock, applies transparency only on full
 * invalidation, and reloads the URL on either bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BindingAdaptersKt;

import de.sollatec.kitu.ui.info.privacy.PrivacyViewModel;

public class PrivacyBinding extends PrivacyBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final WebView webView;

    private long mDirtyFlags = -1L;

    public PrivacyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are used, so the local field count is 0 and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.webView = (WebView) bindings[0];
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 13 matches the id setPrivacyModel reports; other ids return false.
        if (13 == variableId) {
            setPrivacyModel((PrivacyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrivacyModel(PrivacyViewModel privacyModel) {
        this.mPrivacyModel = privacyModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrivacyViewModel model = mPrivacyModel;
        String modelPrivacyUrl = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model yields a null URL, which is still passed to setWebUrl.
            modelPrivacyUrl = ((model) != null) ? model.getPrivacyUrl() : null;
        }
        // Example: after setPrivacyModel alone the flags are 0x1. 0x1 & 0x2 is 0, so transparency
        // is not reapplied, while 0x1 & 0x3 is nonzero, so the URL is set again.
        if ((dirtyFlags & 0x2L) != 0) {
                BindingAdaptersKt.setWebViewTransparent(this.webView, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                BindingAdaptersKt.setWebUrl(this.webView, modelPrivacyUrl);
        }
    }
}
