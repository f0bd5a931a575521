/*
 * Binds an OnboardingViewModel to a pager screen with three page dots and skip, back and next
 * buttons. The page index LiveData is observed under local field 0 and drives the dot tints, the
 * next button label, the back button's visibility and the pager page. Swiping writes the new page
 * back into that LiveData through mPageChangeListener, which closes the two-way loop. Clicks go
 * through ClickHandler objects that call onClick with a source id, and changes set bits in
 * mDirtyFlags so executeBindings applies only the parts those bits select.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import callback.ClickHandler;
import app.ui.onboarding.OnboardingPagerAdapter;
import app.ui.onboarding.ViewBindingKt;
import app.ui.onboarding.ViewPagerBindingKt;
import de.sollatec.kitu.ui.welcome.onboarding.OnboardingViewModel;

public class OnboardingScreenBinding extends OnboardingBinding implements ClickHandler.Listener  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no expressions, so they are mapped to slots 8 and 9 only to
        // fill superclass fields.
        sViewsWithIds.put(de.sollatec.kitu.R.id.view, 8);
        sViewsWithIds.put(de.sollatec.kitu.R.id.onboard_progressstones, 9);
    }
    // Inverse Binding Event Handlers
    // writes the page the user swiped to back into the view model's index
    private InverseBindingListener mPageChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int currentPage = ViewPagerBindingKt.getCurrentPage(OnboardingScreenBinding.this.mViewPager);
            OnboardingViewModel viewModel = OnboardingScreenBinding.this.mViewModel;
            // With no view model or no index LiveData the swipe is not recorded. Setting the value
            // fires the observer on field 0, which leads to a rebind.
            if (viewModel != null) {
                MutableLiveData<Integer> viewModelIndex = viewModel.getPageIndex();
                if (viewModelIndex != null) {
                    viewModelIndex.setValue(currentPage);
                }
            }
        }
    };
    /**
     * Bit 0x1 marks a change of the page index LiveData, 0x2 a new view model and 0x4 a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRoot;
    private final ImageView mDotFirst;
    private final ImageView mDotSecond;
    private final ImageView mDotThird;
    // listeners
    private final View.OnClickListener mOnClickNext;
    private final View.OnClickListener mOnClickForward;
    private final View.OnClickListener mOnClickBack;

    public OnboardingScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OnboardingScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[4], (LinearLayout) bindings[9], (Button) bindings[1], (Button) bindings[2], (View) bindings[8], (ViewPager) bindings[3]);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mDotFirst = (ImageView) bindings[5];
        this.mDotFirst.setTag(null);
        this.mDotSecond = (ImageView) bindings[6];
        this.mDotSecond.setTag(null);
        this.mDotThird = (ImageView) bindings[7];
        this.mDotThird.setTag(null);
        this.mBtnSkip.setTag(null);
        this.mBtnNext.setTag(null);
        this.mBtnBack.setTag(null);
        this.mViewPager.setTag(null);
        setRootTag(root);
        // listeners
        this.mOnClickNext = new ClickHandler(this, 2);
        this.mOnClickForward = new ClickHandler(this, 3);
        this.mOnClickBack = new ClickHandler(this, 1);
        // Sets bit 0x4, so the first pass attaches the listeners, the adapter and the current
        // page.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCount(MutableLiveData<Integer> ViewModelCount, int fieldId) {
        // The LiveData registered under field 0 is the one from getPageIndex, so this bit tracks
        // the page index.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false.
        if (13 == variableId) {
            setViewModel((OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        OnboardingViewModel viewModel = this.mViewModel;
        boolean viewModelIndexIsFirst = false;
        boolean viewModelIndexIsSecond = false;
        boolean viewModelIndexIsThird = false;
        boolean viewModelIndexIsLast = false;
        int mBtnNextVisibility = 0;
        int ViewModelIndexValue = 0;
        OnboardingPagerAdapter viewModelPagerAdapter = null;

        // Mask 0x7 covers an index change, a new view model and a full invalidation, so every
        // index-derived value is recomputed together.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData ViewModelIndex = null;
                int ViewModelCount1 = 0;
                if (viewModel != null) {
                    ViewModelIndex = viewModel.getPageIndex();
                    ViewModelCount1 = viewModel.getPageCount();
                }
                // Registering under field 0 replaces the LiveData of any earlier view model, so
                // only the current one is observed.
                updateLiveDataRegistration(0, ViewModelIndex);
                Integer viewModelIndex = ViewModelIndex != null ? (Integer) ViewModelIndex.getValue() : null;

            int ViewModelIndexDec = ViewModelCount1 - 1;
            ViewModelIndexValue = ViewDataBinding.safeUnbox(viewModelIndex);
            // The last page is count - 1. With a page count of 3 and index 2, isLast and isThird
            // are true. With no view model the count is 0, so index 0 gives isFirst true and
            // isLast false.
            viewModelIndexIsLast = ViewModelIndexValue == ViewModelIndexDec;
            viewModelIndexIsSecond = ViewModelIndexValue == 1;
            viewModelIndexIsThird = ViewModelIndexValue == 2;
            viewModelIndexIsFirst = ViewModelIndexValue == 0;
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIndexIsFirst) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // hidden on the first page
            mBtnNextVisibility = viewModelIndexIsFirst ? View.INVISIBLE : View.VISIBLE;
            // The pager adapter is fetched only for a new view model or a full invalidation (mask
            // 0x6), not on every index change.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelPagerAdapter = viewModel.getPages();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingKt.setTintByState(this.mDotFirst, viewModelIndexIsFirst);
            ViewBindingKt.setTintByState(this.mDotSecond, viewModelIndexIsSecond);
            ViewBindingKt.setTintByState(this.mDotThird, viewModelIndexIsThird);
            ViewBindingKt.setButtonLabel(this.mBtnNext, viewModelIndexIsLast);
            this.mBtnBack.setVisibility(mBtnNextVisibility);
            ViewPagerBindingKt.setCurrentPage(this.mViewPager, ViewModelIndexValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners and the page-change callback are attached on a full invalidation. By
            // source id, mBtnSkip finishes onboarding, mBtnNext moves forward and mBtnBack moves
            // back.
            this.mBtnSkip.setOnClickListener(this.mOnClickForward);
            this.mBtnNext.setOnClickListener(this.mOnClickBack);
            this.mBtnBack.setOnClickListener(this.mOnClickNext);
            ViewPagerBindingKt.setOnPageChanged(this.mViewPager, this.mPageChangeListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mViewPager.setAdapter(viewModelPagerAdapter);
            // The page is set again after the adapter is attached, so the index applies to the
            // newly supplied pages.
            ViewPagerBindingKt.setCurrentPage(this.mViewPager, ViewModelIndexValue);
        }
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModel1 = false;
        OnboardingViewModel viewModel = null;
        switch(sourceId) {
            case 2: {
                viewModel = mViewModel;
                // viewModel != null
                viewModel1 = (viewModel) != (null);
                if (viewModel1) {
                    viewModel.goBack();
                }
                break;
            }
            case 1: {
                viewModel = mViewModel;
                // viewModel != null
                viewModel1 = (viewModel) != (null);
                if (viewModel1) {
                    viewModel.goForward();
                }
                break;
            }
            case 3: {
                viewModel = mViewModel;
                // viewModel != null
                viewModel1 = (viewModel) != (null);
                if (viewModel1) {
                    viewModel.finishOnboarding();
                }
                break;
            }
        }
    }
}
