/*
 * Binds an exercise detail screen to an ExerciseDetailViewModel. Six included bindings get
 * sub-models from the view model's exercise store, a title text shows the store's description
 * LiveData, and an ImageView shows the close icon LiveData. Setters and LiveData callbacks only OR
 * bits into mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * snapshots and clears those bits, updates just the views whose bits are set, then runs the
 * included bindings. The constructor calls invalidateAll, which forces the first full pass.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.lifecycle.MutableLiveData;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import app.ui.onboarding.ViewBindingKt;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseInfoViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseViewModel;
import exercise.ExerciseVariationViewModel;

public class ExerciseDetailBinding3 extends ExerciseDetailBinding2
{
  
  /**
   * Include table for mapBindings: tells which slots of the bindings array are filled by included
   * layouts, and from which layout. It is filled in the static block.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  /**
   * Maps the ids of views that have no binding expression (barrier, border) to their slots 11 and
   * 12 in the bindings array.
   */
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Slot 4 of the bindings array; its image resource comes from the view model's close icon
   * LiveData.
   */
  private final ImageView levelImage;
  
  /**
   * Slot 0, the root of the layout and host of the includes at slots 5 and 10.
   */
  private final ConstraintLayout mainLayout;
  
  // Bits 0x1..0x80: observed fields, 0x100: view model changed, 0x200: full rebind
  private long mDirtyFlags = -1L;
  
  /**
   * Slot 2, host of the four includes at slots 6 to 9.
   */
  private final ConstraintLayout contentLayout;
  
  public ExerciseDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View view)
  {
    // Thirteen views are collected into one array; the private constructor then picks them out by
    // index.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
  }
  
  /**
   * Reports pending work if this binding has dirty bits or any of the six included bindings
   * reports some. The own flags are read under the lock; the children are asked outside it.
   */
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.mLevelBar.hasPendingBindings()) {
      return true;
    }
    if (this.mTopBar.hasPendingBindings()) {
      return true;
    }
    if (this.mStatsBar.hasPendingBindings()) {
      return true;
    }
    if (this.mMetaBar.hasPendingBindings()) {
      return true;
    }
    if (this.mMediaText.hasPendingBindings()) {
      return true;
    }
    if (this.mBottomButtons.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  /**
   * Replaces all dirty bits with the full-rebind bit 0x200 rather than OR-ing it in. That is
   * enough because every mask tested in executeBindings (0x341, 0x301, 0x300, 0x340) contains
   * 0x200. The included bindings are invalidated as well, so the whole tree redraws on the next
   * pass.
   */
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 512L;
    }
    this.mLevelBar.invalidateAll();
    this.mTopBar.invalidateAll();
    this.mStatsBar.invalidateAll();
    this.mMetaBar.invalidateAll();
    this.mMediaText.invalidateAll();
    this.mBottomButtons.invalidateAll();
    requestRebind();
  }
  
  /**
   * Dispatches a change from observed slot localFieldId to a handler that casts obj and sets one
   * dirty bit. Slot 0 is the close icon LiveData and slot 6 the description LiveData, both
   * registered in executeBindings. An unknown slot returns false and marks nothing.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    switch (localFieldId)
    {
    case 0: 
      return onChangeDifficulty((androidx.lifecycle.MutableLiveData)obj, fieldId);
    case 1: 
      return onChangeCategoryBar((ContentSectionBinding)obj, fieldId);
    case 2: 
      return onChangeBottomButtons((PlayerBindingBase)obj, fieldId);
    case 3: 
      return onChangeStatsBar((ExerciseHeaderBinding)obj, fieldId);
    case 4: 
      return onChangeMediaContainer((ExerciseBottomButtonsBindingBase)obj, fieldId);
    case 5: 
      return onChangeStats((ExerciseTopBarBinding)obj, fieldId);
    case 6: 
      return onChangeDescription((androidx.lifecycle.MutableLiveData)obj, fieldId);
    case 7: 
      return onChangeLevelBar((ExerciseHeaderBinding)obj, fieldId);
    }
    return false;
  }
  
  /**
   * Passes the owner down to every included binding, so LiveData observed inside them follows the
   * same lifecycle as this binding.
   */
  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner)
  {
    super.setLifecycleOwner(lifecycleOwner);
    this.mLevelBar.setLifecycleOwner(lifecycleOwner);
    this.mTopBar.setLifecycleOwner(lifecycleOwner);
    this.mStatsBar.setLifecycleOwner(lifecycleOwner);
    this.mMetaBar.setLifecycleOwner(lifecycleOwner);
    this.mMediaText.setLifecycleOwner(lifecycleOwner);
    this.mBottomButtons.setLifecycleOwner(lifecycleOwner);
  }
  
  /**
   * Accepts only variable id 13, routing it to setViewModel. Any other id returns false, telling
   * the caller the variable does not belong to this layout.
   */
  @Override
  public boolean setVariable(int variableId, Object value)
  {
    boolean changed = true;
    if (13 == variableId) {
      setViewModel((de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel)value);
    } else {
      changed = false;
    }
    return changed;
  }
  
  /**
   * Like the other handlers, only field id 0 (the object as a whole) marks a bit, here 0x10.
   * Returning true lets the caller schedule a rebind; any other field id returns false.
   */
  private boolean onChangeMediaContainer(ExerciseBottomButtonsBindingBase mediaInfoData, int localFieldId)
  {
    if (localFieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeLevelBar(ExerciseHeaderBinding binding, int localFieldId)
  {
    if (localFieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 128L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeStatsBar(ExerciseHeaderBinding mBottomButtons, int localFieldId)
  {
    if (localFieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeCategoryBar(ContentSectionBinding binding, int localFieldId)
  {
    if (localFieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeBottomButtons(PlayerBindingBase binding, int localFieldId)
  {
    if (localFieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeStats(ExerciseTopBarBinding ViewModel, int localFieldId)
  {
    if (localFieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }
  
  /**
   * Bit 0x1 belongs to the close icon LiveData registered at slot 0. executeBindings then re-reads
   * only that value and resets the image.
   */
  private boolean onChangeDifficulty(androidx.lifecycle.MutableLiveData<Integer> closeIconData, int localFieldId)
  {
    if (localFieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  
  /**
   * Bit 0x40 belongs to the description LiveData registered at slot 6. executeBindings then
   * re-reads the exercise store's description and sets the title text.
   */
  private boolean onChangeDescription(androidx.lifecycle.MutableLiveData<android.text.Spannable> Data, int localFieldId)
  {
    if (localFieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }
  
  private ExerciseDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View levelImage, Object[] bindings)
  {
    // The literal 8 matches the eight observed slots handled by onFieldChange. Array slots 5 to 10
    // hold the included bindings, and 11 and 12 hold the barrier and border views.
    super(bindingComponent, levelImage, 8, (Barrier)bindings[11], (View)bindings[12], (ExerciseBottomButtonsBindingBase)bindings[10], (ExerciseHeaderBinding)bindings[7], (ExerciseHeaderBinding)bindings[5], (ContentSectionBinding)bindings[9], (AppCompatTextView)bindings[3], (PlayerBindingBase)bindings[6], (NestedScrollView)bindings[1], (ExerciseTopBarBinding)bindings[8]);
    // Registers each included binding as contained in this one, so their rebind requests are
    // routed through this binding.
    setContainedBinding(this.mBottomButtons);
    setContainedBinding(this.mStatsBar);
    setContainedBinding(this.mLevelBar);
    setContainedBinding(this.mMediaText);
    // Tags left in the layout for mapBindings are cleared once the views have been found.
    this.mTitle.setTag(null);
    this.mainLayout = ((ConstraintLayout)bindings[0]);
    this.mainLayout.setTag(null);
    this.contentLayout = ((ConstraintLayout)bindings[2]);
    this.contentLayout.setTag(null);
    this.levelImage = ((ImageView)bindings[4]);
    this.levelImage.setTag(null);
    setContainedBinding(this.mTopBar);
    this.mScroll.setTag(null);
    setContainedBinding(this.mMetaBar);
    // Tags the root view with this binding, so the binding can be looked up from the view.
    setRootTag(levelImage);
    // Starts with a full rebind so the first executeBindings pass fills every view.
    invalidateAll();
  }
  
  /**
   * Stores the model, sets bit 0x100, notifies property 13 and requests a rebind. The views change
   * only later, when executeBindings runs.
   */
  public void setViewModel(de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel ViewModel)
  {
    this.mViewModel = ViewModel;
    
    synchronized (this)
    {
      this.mDirtyFlags |= 256L;
    }
    notifyPropertyChanged(13);
    
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    // The flags are copied and cleared under the lock. A change that arrives while binding is in
    // progress then sets fresh bits for the next pass instead of being lost.
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    ExerciseDetailViewModel viewModel = this.mViewModel;
    int closeIcon = 0;
    ExerciseVariationViewModel variation;
    NestedScrollView.OnScrollChangeListener scrollListener;
    Spannable description;
    ExerciseActionsViewModel actions;
    ExerciseInfoViewModel secondaryInfo;
    ExerciseModeViewModel modeInfo;
    ExerciseInfoViewModel primaryInfo;
    ExerciseMediaViewModel mediaInfo;
    // Worked case: only the description LiveData changed, so dirtyFlags is 0x40. The 0x341 test
    // passes and the 0x301 test fails, so the close icon is untouched. viewModelFlags is 0, so
    // neither the scroll listener nor the sub-models are read. The 0x340 branch re-reads only the
    // description, and later only the title text is set.
    if ((dirtyFlags & 0x341) != 0)
    {
      if ((dirtyFlags & 0x301) != 0)
      {
        LiveData closeIconData;
        if (viewModel != null) {
          closeIconData = viewModel.getCloseIcon();
        } else {
          closeIconData = null;
        }
        // Re-registering slot 0 moves the observer to the current model's LiveData, or drops it
        // when there is no model. A null value unboxes to 0.
        updateLiveDataRegistration(0, closeIconData);
        closeIcon = safeUnbox(closeIconData != null ? (Integer)closeIconData.getValue() : null);
      }
      // A non-zero 0x300 means the view model was replaced or everything was invalidated. Only
      // then are the scroll listener and the store's sub-models fetched again.
      long viewModelFlags = dirtyFlags & 0x300;
      if ((viewModelFlags != 0) && (viewModel != null)) {
        scrollListener = viewModel.getScrollListener();
      } else {
        scrollListener = null;
      }
      if ((dirtyFlags & 0x340) != 0)
      {
        ExerciseViewModel exerciseStore;
        if (viewModel != null) {
          exerciseStore = viewModel.getExerciseStore();
        } else {
          exerciseStore = null;
        }
        if ((viewModelFlags != 0) && (exerciseStore != null))
        {
          variation = exerciseStore.getDescriptionInfo();
          actions = exerciseStore.getActions();
          secondaryInfo = exerciseStore.getSecondaryInfo();
          modeInfo = exerciseStore.getDetailsInfo();
          primaryInfo = exerciseStore.getPrimaryInfo();
          mediaInfo = exerciseStore.getMediaInfo();
        }
        else
        {
          variation = null;
          actions = null;
          secondaryInfo = null;
          modeInfo = null;
          primaryInfo = null;
          mediaInfo = null;
        }
        LiveData descriptionData;
        if (exerciseStore != null) {
          descriptionData = exerciseStore.getDescription();
        } else {
          descriptionData = null;
        }
        // Slot 6 must be re-registered on every pass that reads the store, because a new view
        // model can bring a store with a different description LiveData.
        updateLiveDataRegistration(6, descriptionData);
        if (descriptionData != null) {
          description = (Spannable)descriptionData.getValue();
        } else {
          description = null;
        }
      }
      else
      {
        secondaryInfo = null;
        primaryInfo = null;
        variation = null;
        modeInfo = null;
        description = null;
        mediaInfo = null;
        actions = null;
      }
    }
    else
    {
      secondaryInfo = null;
      primaryInfo = null;
      variation = null;
      modeInfo = null;
      description = null;
      mediaInfo = null;
      scrollListener = null;
      actions = null;
    }
    // The included bindings and the scroll listener are pushed only when the view model changed or
    // on a full rebind, never for a plain LiveData change.
    if ((dirtyFlags & 0x300) != 0L)
    {
      this.mBottomButtons.setModel(actions);
      
      this.mStatsBar.setViewModel(secondaryInfo);
      
      this.mLevelBar.setViewModel(primaryInfo);
      
      this.mMediaText.setSection(variation);
      
      this.mTopBar.setPlayerModel(mediaInfo);
      
      BindingAdaptersKt.setScrollChangeListener(this.mScroll, scrollListener);
      
      this.mMetaBar.setExerciseData(modeInfo);
    }
    if ((dirtyFlags & 0x340) != 0L) {
      TextViewBindingAdapter.setText(this.mTitle, description);
    }
    if ((dirtyFlags & 0x301) != 0L) {
      ViewBindingKt.setImageResourceId(this.levelImage, closeIcon);
    }
    // The included bindings run after this binding has handed them their models, so they bind
    // against current values.
    executeBindingsOn(this.mLevelBar);
    executeBindingsOn(this.mTopBar);
    executeBindingsOn(this.mStatsBar);
    executeBindingsOn(this.mMetaBar);
    executeBindingsOn(this.mMediaText);
    executeBindingsOn(this.mBottomButtons);
  }
  
  static
  {
    // Slot 0 (the main layout) hosts includes at slots 5 and 10, and slot 2 (the content layout)
    // hosts includes at slots 6 to 9. Slots 11 and 12 are views that have only an id.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, new String[] { "include_exercise_category_bar", "include_item_exercise_bottom_buttons" }, new int[] { 5, 10 }, new int[] { R.layout.include_exercise_category_bar, R.layout.include_item_exercise_bottom_buttons });
    
    sIncludes.setIncludes(2, new String[] { "include_exercise_media_container", "include_exercise_category_bar", "include_item_exercise_stats_bar", "include_item_exercise_level_bar" }, new int[] { 6, 7, 8, 9 }, new int[] { R.layout.include_exercise_media_container, R.layout.include_exercise_category_bar, R.layout.include_item_exercise_stats_bar, R.layout.include_item_exercise_level_bar });
    
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.barrier, 11);
    sViewsWithIds.put(R.id.border, 12);
  }
}
