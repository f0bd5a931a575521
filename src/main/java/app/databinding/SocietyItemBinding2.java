/*
 * Binds a society list row to a SocietyItemViewModel: three TextViews show the society's generated
 * address, its name and its website URL, and a click on the root LinearLayout asks the view model
 * to open details. Bit 1 of mDirtyFlags marks a new view model and bit 2 a full invalidation.
 * There are no observable fields, so the texts change only when setViewModel runs again.
 * executeBindings takes and clears the bits under the lock before touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import de.sollatec.kitu.model.Society;
import de.sollatec.kitu.ui.more.societies.SocietyItemViewModel;

public class SocietyItemBinding2
extends SocietyItemBinding
implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mboundView1;

    public SocietyItemBinding2(DataBindingComponent bindingComponent, View view) {
        // Four views are collected: index 0 is the root LinearLayout, and indexes 1 to 3 are the
        // three text views handed to the base constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SocietyItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[3]);
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(view);
        // A ClickHandler with source id 1 forwards root clicks to onClick; executeBindings
        // attaches it only on full invalidation.
        this.mboundView1 = new ClickHandler(this, 1);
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
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        SocietyItemViewModel societyItemViewModel = this.viewModel;
        boolean hasViewModel = societyItemViewModel != null;
        if (hasViewModel) {
            // A click before any view model is set, or after it is set to null, does nothing.
            societyItemViewModel.openDetails();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (13 == variableId) {
            this.setViewModel((SocietyItemViewModel)variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(SocietyItemViewModel societyItemViewModel) {
        this.viewModel = societyItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String websiteUrl;
        String name;
        SocietyItemViewModel societyItemViewModel;
        long dirtyFlags;
        String address;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        societyItemViewModel = this.viewModel;
        websiteUrl = null;
        // Either bit re-reads all three texts; with a null view model or society all three are set
        // to null, which clears text left from an earlier view model.
        long maskedFlags = dirtyFlags & 3L;
        if (maskedFlags != 0L) {
            name = null;
            Society society = societyItemViewModel != null ? societyItemViewModel.getSociety() : null;
            if (society != null) {
                name = society.getName();
                address = society.generateAddress();
                websiteUrl = society.getWebsite_url();
            } else {
                address = null;
            }
        } else {
            name = null;
            address = null;
        }
        if (maskedFlags != 0L) {
            // titleText gets the address built by generateAddress, subtitleText gets the name and
            // statusText gets the website URL.
            TextViewBindingAdapter.setText(this.titleText, address);
            TextViewBindingAdapter.setText(this.subtitleText, name);
            TextViewBindingAdapter.setText(this.statusText, websiteUrl);
        }
        if ((dirtyFlags & 2L) != 0L) {
            // The click listener is attached once per full invalidation, not on each view model
            // change.
            this.mboundView0.setOnClickListener(this.mboundView1);
        }
    }
}
