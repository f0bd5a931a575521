/*
 * Declares the abstract binding base for the onboarding screen. It holds the skip, next and back
 * buttons, their button row, a divider and the ViewPager as public final fields.
 * OnboardingScreenBinding fills these from its mapped views and assigns mViewModel in its
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.sollatec.kitu.ui.welcome.onboarding.OnboardingViewModel;

public abstract class OnboardingBinding extends ViewDataBinding {
    public final Button mBtnSkip;
    public final LinearLayout mButtonsLayout;
    public final Button mBtnNext;
    public final Button mBtnBack;
    public final View mDivider;
    public final ViewPager mViewPager;
    protected OnboardingViewModel mViewModel;

    protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button mBtnSkip, LinearLayout mButtonsLayout, Button mBtnNext, Button mBtnBack, View mDivider, ViewPager mViewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBtnSkip = mBtnSkip;
        this.mButtonsLayout = mButtonsLayout;
        this.mBtnNext = mBtnNext;
        this.mBtnBack = mBtnBack;
        this.mDivider = mDivider;
        this.mViewPager = mViewPager;
    }

}
