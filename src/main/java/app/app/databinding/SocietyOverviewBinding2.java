/*
 * Binds a society list screen to a SocietyOverviewViewModel: a search EditText with two-way text,
 * an image that clears the search, a header whose visibility follows loading, and a RecyclerView
 * with the model's adapter and item decoration. setViewModel and three observable fields OR bits
 * into mDirtyFlags, and executeBindings reads and applies only the affected values. Typed text
 * flows back through an inverse listener into searchText. Image clicks pass through ClickHandler
 * to onClick, which calls clearSearch. The focus listener, text watcher and decoration taken from
 * the model are replaced on each model change, so the previous model's ones are detached.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.more.societies.overview.SocietyOverviewViewModel;
import ui.more.societies.SocietyAdapter;
import ui.more.societies.ViewBindingsKt;

public class SocietyOverviewBinding2 extends SocietyOverviewBinding
        implements ClickHandler.Listener {

    /**
     * This layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // linearLayout has an id but no expression; it sits in slot 5 and is passed to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 5);
    }
    private final ConstraintLayout mboundView0;
    private final ImageView mboundView3;
    /**
     * Created once in the constructor and attached to the image view only on a full rebind.
     */
    private final View.OnClickListener mCallback2;
    // cached focus listener, rebound to the current view model
    private FocusListener mViewModelFocusListener;
    // text watcher currently attached to searchInput
    private SocietyOverviewViewModel.SearchWatcher mOldViewModelTextWatcher;
    /**
     * Remembers the decoration added to societyList so a model change can remove it before adding
     * the next one.
     */
    private RecyclerView.ItemDecoration mBoundItemDecoration;
    /**
     * Inverse half of the two-way text binding: it reads the EditText's current text and stores it
     * in viewModel.searchText. When the model or its field is null, the typed text is dropped.
     */
    private InverseBindingListener searchInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            // Inverse of viewModel.searchText.get()
            String s = TextViewBindingAdapter.getTextString(searchInput);
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText
            ObservableField<String> viewModelSearchText1 = null;
            // viewModel
            SocietyOverviewViewModel viewModel = SocietyOverviewBinding2.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchText1 = viewModel.getSearchText();

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText1) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    // This set fires onChangeViewModelSearchText and marks 0x2, so the next pass
                    // runs setText with the stored value.
                    viewModelSearchText1.set(s);
                }
            }
        }
    };
    /**
     * Bits: 0x1 loading, 0x2 searchText, 0x4 emptyState, 0x8 viewModel, 0x10 full rebind. It
     * starts with all bits set, and the constructor's invalidateAll replaces that with 16.
     */
    private long mDirtyFlags = -1L;

    public SocietyOverviewBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SocietyOverviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches local field ids 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.EditText) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        this.headerLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.searchInput.setTag(null);
        this.societyList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings exist, so only this binding's own flags decide.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, and every mask in executeBindings contains it, so everything is applied
            // once.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Local ids map to bits 0x1, 0x2 and 0x4 and match the updateRegistration calls in
     * executeBindings. Returning true requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelSearchText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelEmptyState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int fieldId) {
        // Only fieldId 0, a change of the field's own value, marks a bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSearchText(ObservableField<java.lang.String> viewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmptyState(ObservableBoolean viewModelEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * sourceId and the clicked view are ignored; with no view model the click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SocietyOverviewViewModel viewModel = this.viewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.clearSearch();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is known; any other id returns false.
        if (13 == variableId) {
            setViewModel((SocietyOverviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8 is in every mask except the 0x10-only block. A new model is therefore re-read and
     * re-registered, but the click and inverse text listeners are not reattached.
     */
    public void setViewModel(SocietyOverviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Example: typing stores new searchText and marks 0x2, so only the 0x1f and 0x1a tests pass.
     * searchText is re-read and setText runs, while the adapter, watcher and decoration stay as
     * they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock lets bits set during this pass wait for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.adapter
        SocietyAdapter viewModelAdapter = null;
        // viewModel.emptyState.get()
        boolean viewModelEmptyStateGet = false;
        // viewModel.textWatcher
        SocietyOverviewViewModel.SearchWatcher viewModelTextWatcher = null;
        // viewModel
        SocietyOverviewViewModel viewModel = this.viewModel;
        // focus listener forwarding to viewModel
        FocusListener viewModelOnFocusAdapter = null;
        // viewModel.itemDecoration
        RecyclerView.ItemDecoration viewModelItemDecoration = null;
        // viewModel.loading.get()
        boolean viewModelLoadingGet = false;
        // viewModel.searchText.get()
        java.lang.String viewModelSearchTextGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                // viewModel.loading
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoadingVisible();
                }
                // Moves observation for local id 0 to the current loading field, or to none when
                // the model is null.
                updateRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
            // The adapter, text watcher, focus listener and decoration are read only on a model
            // change or full rebind, not when an observable field changes.
            if ((dirtyFlags & 0x18L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.adapter
                            viewModelAdapter = viewModel.getAdapter();
                            // read viewModel.textWatcher
                            viewModelTextWatcher = viewModel.getSearchWatcher();
                            // One FocusListener is reused for every model; withViewModel points it
                            // at the current one.
                            FocusListener focusListener = mViewModelFocusListener;
                            if (focusListener == null) {
                                focusListener = new FocusListener();
                                mViewModelFocusListener = focusListener;
                            }
                            viewModelOnFocusAdapter = focusListener.withViewModel(viewModel);
                        }


                            if (viewModel != null) {
                                // read viewModel.itemDecoration
                                viewModelItemDecoration = viewModel.getItemDecoration();
                            }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // viewModel.searchText
                ObservableField<java.lang.String> viewModelSearchText = null;
                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.getSearchText();
                }
                // Registering under local id 1 makes both programmatic sets and the inverse
                // listener's writes trigger a rebind.
                updateRegistration(1, viewModelSearchText);

                if (viewModelSearchText != null) {
                    // read viewModel.searchText.get()
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // viewModel.emptyState
                ObservableBoolean viewModelEmptyState = null;
                if (viewModel != null) {
                    // read viewModel.emptyState
                    viewModelEmptyState = viewModel.getEmptyVisible();
                }
                updateRegistration(2, viewModelEmptyState);

                if (viewModelEmptyState != null) {
                    // read viewModel.emptyState.get()
                    viewModelEmptyStateGet = viewModelEmptyState.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // A null model leaves loading false here.
            ViewBindingsKt.setVisibleOrGone(this.headerLayout, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback2);
            // Attaches the inverse text listener once; the three nulls leave the before, on and
            // after text callbacks unset.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Visibility of the clear-search image follows emptyState, and a null model gives
            // false.
            ViewBindingsKt.setVisibleOrInvisible(this.mboundView3, viewModelEmptyStateGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A null model gives a null focus listener here, which removes any earlier one.
            this.searchInput.setOnFocusChangeListener(viewModelOnFocusAdapter);
            // Removing the previous watcher before adding the new one leaves one model's watcher
            // at most. mOldViewModelTextWatcher records which watcher to remove next time.
            if (mOldViewModelTextWatcher != null) {
                this.searchInput.removeTextChangedListener(mOldViewModelTextWatcher);
            }
            if (viewModelTextWatcher != null) {
                this.searchInput.addTextChangedListener(viewModelTextWatcher);
            }
            mOldViewModelTextWatcher = viewModelTextWatcher;
            // The adapter is null when there is no model.
            this.societyList.setAdapter(viewModelAdapter);
            // Same swap pattern as the watcher, so decorations from earlier models do not pile up.
            if (mBoundItemDecoration != null) {
                this.societyList.removeItemDecoration(mBoundItemDecoration);
            }
            if (viewModelItemDecoration != null) {
                ViewBindingsKt.addItemDecoration(this.societyList, viewModelItemDecoration);
            }
            mBoundItemDecoration = viewModelItemDecoration;
        }
    }



    /**
     * Reusable focus listener that forwards focus changes to a view model. withViewModel returns
     * null for a null model, so its result can go straight to setOnFocusChangeListener.
     */
    public static class FocusListener implements android.view.View.OnFocusChangeListener {

        private SocietyOverviewViewModel value;

        public FocusListener withViewModel(final SocietyOverviewViewModel value) {
            this.value = value;
            return (this.value == null) ? null : this;
        }

        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            // value is non-null here, because the listener is installed only when withViewModel
            // returned this.
            this.value.onSearchFocusChanged(arg0, arg1);
        }
    }
}
