/*
 * Binds the child-profile form to a ProfileViewModel: birthday text, a two-way name field, avatar
 * image and border colour, back-button tint and margins, the pager with its adapter, decoration,
 * listener and transformer, and the submit button's text. Five LiveData values are observed in
 * local slots 0–4, and each slot's callback sets its own dirty bit; setViewModel sets 0x20 and
 * invalidateAll sets 0x40, and both then request a rebind. executeBindings snapshots and clears
 * the bits under the lock, re-reads only the LiveData whose bits are set, pushes the values onto
 * views and finally runs the tab bar's binding if it exists. Clicks from four views come back
 * through onClick with a numeric source id and are forwarded to the view model.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import app.util.HorizontalSpacingDecoration;
import org.threeten.bp.LocalDate;
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.sollatec.kitu.ui.profile.ProfileViewModel;

public class FragmentCreateChildProfileBinding extends ProfileBinding3 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the layout ids of views that carry no binding expression to their index in the bindings
     * array (7, 8 and 9).
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(de.sollatec.kitu.R.id.fragment_create_child_profile__input_layout_name, 7);
        viewsWithIds.put(de.sollatec.kitu.R.id.fragment_create_child_profile__color, 8);
        viewsWithIds.put(de.sollatec.kitu.R.id.fragment_create_child_profile__recent_players_stub, 9);
    }
    /**
     * Each listener wraps this binding together with a source id, and onClick switches on that id.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener fourthClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    // Two-way binding: writes the edited text back into viewModel.getNameLiveData()
    private androidx.databinding.InverseBindingListener textCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The edited text is written back only when both the view model and its name LiveData
            // exist; otherwise the edit is dropped.
            String textValue = TextViewBindingAdapter.getTextString(inputEdit);
                ProfileViewModel viewModel = FragmentCreateChildProfileBinding.this.viewModel;
                if ((viewModel != null) ? true : false) {
                    MutableLiveData<String> viewModelName = viewModel.getNameLiveData();

                    boolean viewModelNameJavaLangObjectNull = false;

                    viewModelNameJavaLangObjectNull = (viewModelName) == (null);
                    if (!viewModelNameJavaLangObjectNull) {
                        viewModelName.setValue(((String) (textValue)));
                    }
                }
        }
    };
    /**
     * Bits: 0x1 birthday, 0x2 colour, 0x4 bitmap, 0x8 picture-URL LiveData, 0x10 name, 0x20 new
     * view model, 0x40 full rebind; 0x80 and 0x100 are set only on the local copy inside
     * executeBindings. Starts at -1 until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;
    /**
     * The decoration and listener currently attached to the pager are kept so the next rebind can
     * take them off before adding their replacements.
     */
    private RecyclerView.ItemDecoration boundSpacingDecoration;
    private DiscreteScrollView.OnItemChangedListener<?> boundItemChangedListener;
    private final ScrollView scrollView;

    public FragmentCreateChildProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten views are collected: indices 0–6 come from the layout's bound views and 7–9 from
        // viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private FragmentCreateChildProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves five LiveData observer slots, matching the five cases in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , (android.widget.Button) bindings[6]
            );
        this.textInput.setTag(null);
        this.pager.setTag(null);
        this.inputEdit.setTag(null);
        this.avatar.setTag(null);
        this.backButton.setTag(null);
        // The tab bar is a view stub; linking it to this binding lets its own binding be executed
        // from executeBindings once it is inflated.
        this.tabBar.setContainingBinding(this);
        this.saveButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new ClickHandler(this, 1);
        this.fourthClickListener = new ClickHandler(this, 4);
        this.secondClickListener = new ClickHandler(this, 2);
        this.thirdClickListener = new ClickHandler(this, 3);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags == 0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is covered by every mask in executeBindings, so the first pass applies all
            // values, listeners and fixed pager settings.
            dirtyFlags = (long)( 64 );
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object _localFieldObject
        , int localFieldStatus) {
        switch (localFieldId) {
            // Slot numbers follow the updateLiveDataRegistration calls: 0 birthday, 1 colour, 2
            // bitmap, 3 picture URL, 4 name. Each handler only sets the bit for its own slot.
            case 0 :
                return onChangeProfile((MutableLiveData<LocalDate>) _localFieldObject, localFieldStatus);
            case 1 :
                return onChangeAge((MutableLiveData<Integer>) _localFieldObject, localFieldStatus);
            case 2 :
                return onChangePicture((MutableLiveData<Bitmap>) _localFieldObject, localFieldStatus);
            case 3 :
                return onChangeName((MutableLiveData<String>) _localFieldObject, localFieldStatus);
            case 4 :
                return onChangeNickname((MutableLiveData<String>) _localFieldObject, localFieldStatus);
        }
        return false;
    }
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Both the avatar (1) and the back button (2) call onPictureClicked; while no view model
        // is set, every click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.onPictureClicked()
                boolean viewModelJavaLangObjectNull = false;
                ProfileViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPictureClicked();
                }
                break;
            }
            case 4: {
                // viewModel.onSubmitClicked()
                boolean viewModelJavaLangObjectNull = false;
                ProfileViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSubmitClicked();
                }
                break;
            }
            case 2: {
                // viewModel.onPictureClicked()
                boolean viewModelJavaLangObjectNull = false;
                ProfileViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPictureClicked();
                }
                break;
            }
            case 3: {
                // viewModel.onDateClicked()
                boolean viewModelJavaLangObjectNull = false;
                ProfileViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDateClicked();
                }
                break;
            }
        }
    }
    /**
     * Only status 0 sets the bit. The other four handlers follow the same pattern, each with its
     * own bit.
     */
    private boolean onChangeProfile(MutableLiveData<LocalDate> ViewModelProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAge(MutableLiveData<Integer> ViewModelAge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(MutableLiveData<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNickname(MutableLiveData<String> ViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePicture(MutableLiveData<Bitmap> ViewModelPicture, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; other ids return false, so the caller knows this
        // binding does not use them.
        if (13 == variableId) {
            setViewModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ProfileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is inside every LiveData mask, so a new view model re-registers all
            // observed slots and re-reads every value.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ProfileViewModel viewModel = this.viewModel;
        HorizontalSpacingDecoration viewModelSlideSpace = null;
        RecyclerView.Adapter<?> viewModelPager = null;
        DiscreteScrollView.OnItemChangedListener<?> viewModelPagerOnItemChangedListener = null;
        java.lang.String viewModelPagerCurrentButtonText = null;
        DiscreteScrollItemTransformer viewModelPagerItemTransformer = null;
        LiveData<LocalDate> viewModelProfile1 = null;
        LocalDate viewModelProfileGetValue = null;
        LiveData<java.lang.Integer> viewModelAge1 = null;
        java.lang.Integer viewModelAgeGetValue = null;
        LiveData<android.graphics.Bitmap> viewModelPicture2 = null;
        android.graphics.Bitmap viewModelPictureGetValue = null;
        boolean viewModelPictureGetValueJavaLangObjectNull = false;
        LiveData<java.lang.String> viewModelNickname1 = null;
        java.lang.String viewModelNicknameGetValue = null;
        LiveData<java.lang.String> viewModelName1 = null;
        java.lang.String viewModelNameGetValue = null;
        // the picture, or the name when no picture is set
        java.lang.Object viewModelPictureOrName = null;

        // 0x7f covers all seven input bits, so if none is set, every LiveData read is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {

            // These plain properties are re-read only for a new view model or a full rebind, never
            // on a LiveData change.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (viewModel != null) {
                        viewModelSlideSpace = viewModel.getSpacingDecoration();
                        viewModelPager = viewModel.getScrollAdapter();
                        viewModelPagerOnItemChangedListener = viewModel.getScrollListener();
                        viewModelPagerCurrentButtonText = viewModel.getSubmitText();
                        viewModelPagerItemTransformer = viewModel.getPageTransformer();
                    }
                }
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        viewModelProfile1 = viewModel.getBirthdayLiveData();
                    }
                    // Registering slot 0 moves the observer to the current view model's birthday
                    // LiveData, or removes it when there is none.
                    updateLiveDataRegistration(0, viewModelProfile1);
                    if (viewModelProfile1 != null) {
                        viewModelProfileGetValue = viewModelProfile1.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        viewModelAge1 = viewModel.getColorValue();
                    }
                    updateLiveDataRegistration(1, viewModelAge1);
                    if (viewModelAge1 != null) {
                        viewModelAgeGetValue = viewModelAge1.getValue();
                    }
            }
            // Mask 0x6c includes the picture-URL bit 0x8. A URL change therefore re-runs this
            // block, which checks the bitmap again and decides whether the URL is needed.
            if ((dirtyFlags & 0x6cL) != 0) {
                    if (viewModel != null) {
                        viewModelPicture2 = viewModel.getBitmapLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelPicture2);
                    if (viewModelPicture2 != null) {
                        viewModelPictureGetValue = viewModelPicture2.getValue();
                    }
                    viewModelPictureGetValueJavaLangObjectNull = (viewModelPictureGetValue) == (null);
                    // without a picture the name has to be read as well
                    if (viewModelPictureGetValueJavaLangObjectNull) {
                        // Example: a URL change (0x8) while the bitmap is null sets 0x100, so slot
                        // 3 is read below and its value is shown.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        viewModelNickname1 = viewModel.getNameLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelNickname1);
                    if (viewModelNickname1 != null) {
                        viewModelNicknameGetValue = viewModelNickname1.getValue();
                    }
            }
        }
        // Slot 3 is registered only while no bitmap is present; while a bitmap is set, slot 3
        // keeps whatever registration it already had.
        if ((dirtyFlags & 0x100L) != 0) {
                if (viewModel != null) {
                    viewModelName1 = viewModel.getPictureUrlLiveData();
                }
                updateLiveDataRegistration(3, viewModelName1);
                if (viewModelName1 != null) {
                    viewModelNameGetValue = viewModelName1.getValue();
                }
        }
        if ((dirtyFlags & 0x6cL) != 0) {
                // The URL string is used only when the bitmap is null. For example, if both a
                // bitmap and a URL are set, the bitmap is loaded.
                viewModelPictureOrName = ((viewModelPictureGetValueJavaLangObjectNull) ? (viewModelNameGetValue) : (viewModelPictureGetValue));
        }

        // One-time setup runs only on a full rebind: click listeners, the text watcher, and fixed
        // pager timing (150 ms transitions, fling threshold 1200).
        if ((dirtyFlags & 0x40L) != 0) {
            this.textInput.setOnClickListener(this.thirdClickListener);
            this.pager.setItemTransitionTimeMillis(150);
            this.pager.setSlideOnFling(true);
            this.pager.setSlideOnFlingThreshold(1200);
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, textCallback);
            this.avatar.setOnClickListener(this.firstClickListener);
            // Both margins equal half the picture size plus half the big circular button size,
            // read in pixels; for example, 96 px and 48 px give 72 px.
            BindingAdaptersKt.setStartMargin(this.backButton,
                     this.backButton.getResources().getDimension(de.sollatec.kitu.R.dimen.child_profile_picture_size) / 2 + this.backButton.getResources().getDimension(de.sollatec.kitu.R.dimen.circular_button_big_size) / 2
);
            BindingAdaptersKt.setTopMargin(this.backButton,
                     this.backButton.getResources().getDimension(de.sollatec.kitu.R.dimen.child_profile_picture_size) / 2 + this.backButton.getResources().getDimension(de.sollatec.kitu.R.dimen.circular_button_big_size) / 2
);
            this.backButton.setOnClickListener(this.secondClickListener);
            this.saveButton.setOnClickListener(this.fourthClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdaptersKt.setRelativeTimeText(this.textInput, viewModelProfileGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The old decoration is passed in so it can be replaced, and the returned value is
            // stored for the next rebind.
            this.boundSpacingDecoration = BindingAdaptersKt.replaceItemDecoration(this.pager, this.boundSpacingDecoration, viewModelSlideSpace);
            // Removing the previous listener before adding the new one keeps listeners from piling
            // up across view-model changes.
            if (this.boundItemChangedListener != null) {
                this.pager.removeItemChangedListener(this.boundItemChangedListener);
            }
            this.boundItemChangedListener = viewModelPagerOnItemChangedListener;
            this.pager.addOnItemChangedListener(viewModelPagerOnItemChangedListener);
            this.pager.setAdapter(viewModelPager);
            this.pager.setItemTransformer(viewModelPagerItemTransformer);
            TextViewBindingAdapter.setText(this.saveButton, viewModelPagerCurrentButtonText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // This also runs for name changes that the text callback itself wrote into the name
            // LiveData.
            TextViewBindingAdapter.setText(this.inputEdit, viewModelNicknameGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdaptersKt.setBorderColorOrDefault(this.avatar, viewModelAgeGetValue);
            // The back button's ripple background is tinted with the same colour value that sets
            // the avatar border.
            BindingAdaptersKt.applyBackgroundTint(this.backButton, AppCompatResources.getDrawable(this.backButton.getContext(), de.sollatec.kitu.R.drawable.button_circle_background_ripple), viewModelAgeGetValue, false, true, null);
        }
        if ((dirtyFlags & 0x6cL) != 0) {
            // The same default picture is passed for both drawable arguments.
            BindingAdaptersKt.loadImageWithOptions(this.avatar, viewModelPictureOrName, AppCompatResources.getDrawable(this.avatar.getContext(), de.sollatec.kitu.R.drawable.default_pic), AppCompatResources.getDrawable(this.avatar.getContext(), de.sollatec.kitu.R.drawable.default_pic), true, false);
        }
        // The tab bar's binding exists only after its stub has been inflated; until then this step
        // is skipped.
        if (this.tabBar.getBinding() != null) {
            executeBindingsOn(this.tabBar.getBinding());
        }
    }
}
