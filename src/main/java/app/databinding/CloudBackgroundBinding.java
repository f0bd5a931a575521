/*
 * Binds one onboarding page to a layout. setViewModel stores the page data in the superclass field
 * and marks it dirty. executeBindings later copies the page's title, text and image resource ids
 * into the two text views and the icon. The views and the viewModel field come from
 * EventItemBinding, and this class only tracks two dirty bits in a flag word guarded by its own
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.onboarding.OnboardingPageData;
import app.ui.onboarding.ViewBindingKt;

import de.sollatec.kitu.R;

public class CloudBackgroundBinding extends EventItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new view model and bit 2 a full refresh. invalidateAll in the constructor
     * replaces the all-ones start value.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 of the six-entry bindings array are filled by id lookup. The remaining
        // slots come from tagged views in the layout.
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.clouds_imageView, 5);
    }

    public CloudBackgroundBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CloudBackgroundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (ImageView) bindings[5], (Guideline) bindings[4], (ImageView) bindings[1], (AppCompatTextView) bindings[2]);
        subtitleText.setTag(null);
        mRoot = (ConstraintLayout) bindings[0];
        mRoot.setTag(null);
        iconImage.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable is ever registered here, so only the setters and invalidateAll can mark
        // this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        var result = true;
        // Only variable 13 is handled. Any other id returns false, which tells the caller the
        // variable is not part of this layout.
        if (13 == variableId) {
            setViewModel((OnboardingPageData) variable);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setViewModel(OnboardingPageData viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnboardingPageData viewModel = this.viewModel;
        var description = 0;
        var title = 0;
        var image = 0;
        // Mask 3 covers both bits, so either a new view model or invalidateAll refreshes all three
        // views together. A null view model leaves every id at 0.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                title = viewModel.getTitleId();
                description = viewModel.getTextId();
                image = viewModel.getResId();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            subtitleText.setText(description);
            ViewBindingKt.setImageResourceId(iconImage, image);
            titleText.setText(title);
        }
    }

}
