/*
 * Binds a NoProfileViewModel to a ScrollView layout that shows a profile image and a close button.
 * All view work happens on a full rebind. The close button is offset by half the profile picture
 * size plus half the big circular button size, both click listeners are attached, and the default
 * picture is loaded into the image. The view model is read only inside onClick, so setting it
 * later changes where clicks go without any view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.noprofile.NoProfileViewModel;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.appcompat.content.res.AppCompatResources;

public class NoProfileBindingImpl extends NoProfileBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Title and message are found by their ids and placed in slots 3 and 4, but they receive
        // no bound values in this class.
        sViewsWithIds.put(R.id.fragment_child_profile_overview__title, 3);
        sViewsWithIds.put(R.id.fragment_child_profile_overview__message, 4);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    // listeners
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;

    public NoProfileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root ScrollView, 1 the profile image, 2 the close button,
        // 3 the title and 4 the message, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NoProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (CircleImageView) bindings[1]
            );
        this.closeButton.setTag(null);
        this.profileImage.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickHandler(this, 1);
        mCallback6 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag executeBindings checks. Bit 0 from setViewModel still
                // counts as pending but draws no view changes.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted, and it maps to setViewModel; any other id returns
        // false.
        if (13 == variableId) {
            setViewModel((NoProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable NoProfileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 is set, but executeBindings acts only on bit 1, so a new view model causes a
            // pass that changes no view. onClick picks up the new model by reading the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: with a 100px picture size and a 48px button size, the start margin and the
            // top margin are both 50 + 24 = 74px.
            BindingAdaptersKt.setStartMargin(this.closeButton, closeButton.getResources().getDimension(R.dimen.child_profile_picture_size)/2 + closeButton.getResources().getDimension(R.dimen.circular_button_big_size)/2);
            BindingAdaptersKt.setTopMargin(this.closeButton, closeButton.getResources().getDimension(R.dimen.child_profile_picture_size)/2 + closeButton.getResources().getDimension(R.dimen.circular_button_big_size)/2);
            this.closeButton.setOnClickListener(mCallback6);
            this.profileImage.setOnClickListener(mCallback5);
                CircleImageView profileImageView = this.profileImage;
            // Only the default drawable is supplied, so the image shows the same picture whatever
            // the view model holds.
            BindingAdaptersKt.loadImageWithOptions(profileImageView
                    , AppCompatResources.getDrawable(profileImageView.getContext(), R.drawable.default_pic)
                    , null
                    , null
                    , true
                    , false);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        NoProfileViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Both ids lead to the profile creation. A click before a view model is set does nothing.
        switch(sourceId) {
            // Id 1 comes from the listener on the profile image.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.navigateToProfile();
                }
                break;
            }
            // Id 2 comes from the listener on the close button; any other id matches no case and
            // does nothing.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.navigateToProfile();
                }
                break;
            }
        }
    }
    // dirty flag: bit 0 view model, bit 1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
