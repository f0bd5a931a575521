/*
 * Declares the abstract binding base for an exercise detail layout. It keeps public final
 * references to the layout's views and to the bindings of its included sections, plus a protected
 * view model slot for subclasses. The constructor only stores the passed references once the
 * ViewDataBinding superclass is set up.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel;

public abstract class ExerciseDetailBinding2 extends ViewDataBinding {
    public final Barrier mBarrier;
    public final View mDivider;
    public final ExerciseBottomButtonsBindingBase mBottomButtons;
    public final ExerciseHeaderBinding mStatsBar;
    public final ExerciseHeaderBinding mLevelBar;
    public final ContentSectionBinding mMediaText;
    public final AppCompatTextView mTitle;
    public final PlayerBindingBase mTopBar;
    public final NestedScrollView mScroll;
    public final ExerciseTopBarBinding mMetaBar;
    /**
     * Not assigned here, and this class declares no setter for it, so a subclass has to fill it.
     */
    protected ExerciseDetailViewModel mViewModel;

    protected ExerciseDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier mBarrier, View mDivider, ExerciseBottomButtonsBindingBase mBottomButtons, ExerciseHeaderBinding mStatsBar,
            ExerciseHeaderBinding mLevelBar, ContentSectionBinding mMediaText, AppCompatTextView mTitle, PlayerBindingBase mTopBar,
            NestedScrollView mScroll, ExerciseTopBarBinding mMetaBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBarrier = mBarrier;
        this.mDivider = mDivider;
        this.mBottomButtons = mBottomButtons;
        this.mStatsBar = mStatsBar;
        this.mLevelBar = mLevelBar;
        this.mMediaText = mMediaText;
        this.mTitle = mTitle;
        this.mTopBar = mTopBar;
        this.mScroll = mScroll;
        this.mMetaBar = mMetaBar;
    }

}
