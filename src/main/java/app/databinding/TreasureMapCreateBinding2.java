/*
 * Binds a TrMapCreateViewModel to a creation screen with a confirm button, two tappable frames, a
 * count label, a categories list and a DiscreteScrollView carousel. The view model supplies
 * adapters, a page transformer, a spacing decoration and an item-changed listener, all applied
 * when the view model is set. Its canSubmit, exerciseCount and state LiveData are observed as
 * local fields 0, 1 and 2, and each drives only its own views through masks over dirtyFlags.
 * Clicks come back through ClickHandler ids to onClick, which submits or changes the exercise
 * count, while one-time view setup runs only on a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ScrollBindingAdapter;
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;
import app.ui.binding.BindingAdaptersKt;
import app.ui.picker.BindingListAdapter;
import app.util.HorizontalSpacingDecoration;
import callback.ClickHandler;
import categories.CategoriesAdapter;
import de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.TitleView;

public class TreasureMapCreateBinding2 extends TreasureMapCreateBinding  implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The group, title and label views carry no expressions and are found by id into slots 7 to 15
    // of the sixteen; slots 0 to 6 hold the views this binding updates.
    viewIds.put(de.sollatec.kitu.R.id.trmap_group_points, 7);
    viewIds.put(de.sollatec.kitu.R.id.trmap_title_points, 8);
    viewIds.put(de.sollatec.kitu.R.id.trmap_label_points, 9);
    viewIds.put(de.sollatec.kitu.R.id.trmap_group_treasure, 10);
    viewIds.put(de.sollatec.kitu.R.id.trmap_title_treasure, 11);
    viewIds.put(de.sollatec.kitu.R.id.trmap_label_treasure, 12);
    viewIds.put(de.sollatec.kitu.R.id.trmap_group_categories, 13);
    viewIds.put(de.sollatec.kitu.R.id.trmap_title_category, 14);
    viewIds.put(de.sollatec.kitu.R.id.trmap_label_category, 15);
  }

  private final View.OnClickListener backClickListener;

  private final View.OnClickListener doneClickListener;

  private final View.OnClickListener closeClickListener;

  private long dirtyFlags = -1L;

  /**
   * Last decoration applied to the carousel, passed back to replaceItemDecoration on the next view
   * model change.
   */
  private RecyclerView.ItemDecoration boundSpacingDecoration;

  /**
   * Listener currently attached to the carousel, kept so it can be removed before another is
   * added.
   */
  private DiscreteScrollView.OnItemChangedListener<BindingListAdapter.BindingViewHolder<AvatarBinding>> boundItemChangedListener;

  public TreasureMapCreateBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewIds));
  }
  private TreasureMapCreateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields cover the canSubmit, exerciseCount and state LiveData.
    super(bindingComponent, root, 3
        , (Button) bindings[6]
        , (FrameLayout) bindings[1]
        , (FrameLayout) bindings[2]
        , (ScrollView) bindings[0]
        , (ConstraintLayout) bindings[13]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[10]
        , (TextView) bindings[15]
        , (TextView) bindings[9]
        , (TextView) bindings[12]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[3]
        , (DiscreteScrollView) bindings[4]
        , (TitleView) bindings[14]
        , (TitleView) bindings[8]
        , (TitleView) bindings[11]
        );
    this.confirmButton.setTag(null);
    this.frameFirst.setTag(null);
    this.frameSecond.setTag(null);
    this.scrollContainer.setTag(null);
    this.itemList.setTag(null);
    this.countText.setTag(null);
    this.carousel.setTag(null);
    setRootTag(root);
    // listeners
    this.backClickListener = new ClickHandler(this, 2);
    this.doneClickListener = new ClickHandler(this, 3);
    this.closeClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of every mask, so a full invalidation rebinds every view.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (13 == variableId) {
        setViewModel((TrMapCreateViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x8 re-reads every getter, rebinds adapters and listeners and moves all three LiveData
   * registrations to the new view model.
   */
  public void setViewModel(TrMapCreateViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // executeBindings registers local field 0 to getCanSubmit, 1 to getExerciseCount and 2 to
        // getState.
        return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onCountChanged((MutableLiveData<Integer>) object, fieldId);
      case 2 :
        return onStateChanged((MutableLiveData<TrMapCreateViewModel.CreationState>) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingChanged(MutableLiveData<Boolean> Loading, int fieldId) {
    // Only fieldId 0, a value change, sets a bit; the bits 0x1, 0x2 and 0x4 follow local fields 0,
    // 1 and 2.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onCountChanged(MutableLiveData<Integer> count, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onStateChanged(MutableLiveData<TrMapCreateViewModel.CreationState> State, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Flags are copied and cleared under the lock; the bits 0x20 to 0x100 set further down go
      // only into this local copy.
      this.dirtyFlags = 0;
    }
    // viewModel.isUpdating ? update text : create text
    java.lang.String trMapCreateBinding2confirmButtonAndroidValueUpdatingViewModelTrmapButtonUpdateTrMapCreateBinding2confirmButtonAndroidStringTrmapButtonCreateConfirmButtonViewModelUpdatingJavaLangStringConfirmButtonViewModelTrmapButtonUpdateViewModelTrmapButtonCreate = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxCountExerciseCountJavaLangStringCountText = null;
    CategoriesAdapter viewModelCategoriesAdapter = null;
    ScrollBindingAdapter<BindingListAdapter.BindingViewHolder<AvatarBinding>> viewModelCarouselSelector = null;
    DiscreteScrollView.OnItemChangedListener<BindingListAdapter.BindingViewHolder<AvatarBinding>> viewModelItemChangedListener = null;
    DiscreteScrollItemTransformer viewModelPageTransformer = null;
    HorizontalSpacingDecoration viewModelSpacingDecoration = null;
    float viewModelUpdatingButtonAlphaOneConfirmButtonAndroidPropertyAlpha = 0f;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCanSubmit = null;
    boolean viewModelIsUpdating = false;
    // viewModel.state
    androidx.lifecycle.MutableLiveData<de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel.CreationState> viewModelState = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelExerciseCount = null;
    TrMapCreateViewModel viewModel = this.viewModel;
    // viewModel.state == CreationState.Done
    boolean viewModelStateCreationStateDone = false;
    // viewModel.canSubmit.getValue()
    java.lang.Boolean viewModelCanSubmitGetValue = null;
    // viewModel.exerciseCount.getValue()
    java.lang.Integer viewModelExerciseCountGetValue = null;
    // viewModel.state.getValue()
    de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel.CreationState viewModelStateGetValue = null;
    // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.exerciseCount.getValue())
    int androidxDatabindingViewDataBindingSafeUnboxViewModelExerciseCountGetValue = 0;
    // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitGetValue = false;
    // !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitNotGetValue = false;

    if ((dirtyFlags & 0x1fL) != 0) {

        // 0x18 means view model set or full invalidation; only then are the adapters, transformer,
        // decoration, listener and isEditing read.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.categoriesAdapter
                    viewModelCategoriesAdapter = viewModel.getCategoriesAdapter();
                    // read viewModel.carouselSelector
                    viewModelCarouselSelector = viewModel.getCarouselSelector();
                    // read viewModel.itemChangedListener
                    viewModelItemChangedListener = viewModel.getItemChangedListener();
                    // read viewModel.pageTransformer
                    viewModelPageTransformer = viewModel.getPageTransformer();
                    // read viewModel.spacingDecoration
                    viewModelSpacingDecoration = viewModel.getSpacingDecoration();
                    // read viewModel.isUpdating
                    viewModelIsUpdating = viewModel.isEditing();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(viewModelIsUpdating) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // Example: isEditing true picks the trmap_button_update string and false picks
                // trmap_button_create, both read from the button's resources.
                trMapCreateBinding2confirmButtonAndroidValueUpdatingViewModelTrmapButtonUpdateTrMapCreateBinding2confirmButtonAndroidStringTrmapButtonCreateConfirmButtonViewModelUpdatingJavaLangStringConfirmButtonViewModelTrmapButtonUpdateViewModelTrmapButtonCreate = ((( viewModelIsUpdating) ? (this.confirmButton.getResources().getString(de.sollatec.kitu.R.string.trmap_button_update)) : (this.confirmButton.getResources().getString(de.sollatec.kitu.R.string.trmap_button_create))));
        }
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.canSubmit
                    viewModelCanSubmit = viewModel.getCanSubmit();
                }
                // Registering even a null canSubmit drops the observer on the previous view
                // model's LiveData.
                updateLiveDataRegistration(0, viewModelCanSubmit);

                if (viewModelCanSubmit != null) {
                    // read viewModel.canSubmit.getValue()
                    viewModelCanSubmitGetValue = viewModelCanSubmit.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmitGetValue);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitNotGetValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitGetValue;
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitNotGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read ((!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())) ? (0.3f) : (1.0f))
                viewModelUpdatingButtonAlphaOneConfirmButtonAndroidPropertyAlpha = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitNotGetValue) ? (0.3f) : (1.0f));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.exerciseCount
                    viewModelExerciseCount = viewModel.getExerciseCount();
                }
                updateLiveDataRegistration(1, viewModelExerciseCount);

                if (viewModelExerciseCount != null) {
                    // read viewModel.exerciseCount.getValue()
                    viewModelExerciseCountGetValue = viewModelExerciseCount.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.exerciseCount.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelExerciseCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExerciseCountGetValue);

                // read Integer.toString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.exerciseCount.getValue()))
                androidxDatabindingViewDataBindingSafeUnboxCountExerciseCountJavaLangStringCountText = java.lang.Integer.toString(androidxDatabindingViewDataBindingSafeUnboxViewModelExerciseCountGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                updateLiveDataRegistration(2, viewModelState);

                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateGetValue = viewModelState.getValue();
                }

                // read viewModel.state == CreationState.Done
                viewModelStateCreationStateDone = (viewModelStateGetValue) == (de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel.CreationState.Done);
        }
    }
    if ((dirtyFlags & 0x10L) != 0) {
            this.confirmButton.setOnClickListener(this.doneClickListener);
        // The bottom margin is the sum of two dimension resources, both returned in pixels by
        // getDimension.
        BindingAdaptersKt.setBottomMargin(this.confirmButton, this.confirmButton.getResources().getDimension(de.sollatec.kitu.R.dimen.bottom_bar_height) + this.confirmButton.getResources().getDimension(de.sollatec.kitu.R.dimen.trmap_block_margin_vt));
            this.frameFirst.setOnClickListener(this.closeClickListener);
            this.frameSecond.setOnClickListener(this.backClickListener);
            // A 150 ms item transition and slide-on-fling with threshold 1200; none of this
            // depends on the view model, so it runs once.
            this.carousel.setItemTransitionTimeMillis(150);
            this.carousel.setSlideOnFling(true);
            this.carousel.setSlideOnFlingThreshold(1200);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // View.setAlpha exists from API 11 on, hence the SDK check; setEnabled runs on any
        // version.
        if(getBuildSdkInt() >= 11) {

            this.confirmButton.setAlpha(viewModelUpdatingButtonAlphaOneConfirmButtonAndroidPropertyAlpha);
        }
        this.confirmButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitGetValue);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        TextViewBindingAdapter.setText(this.confirmButton, trMapCreateBinding2confirmButtonAndroidValueUpdatingViewModelTrmapButtonUpdateTrMapCreateBinding2confirmButtonAndroidStringTrmapButtonCreateConfirmButtonViewModelUpdatingJavaLangStringConfirmButtonViewModelTrmapButtonUpdateViewModelTrmapButtonCreate);
        this.itemList.setAdapter(viewModelCategoriesAdapter);
        this.carousel.setAdapter(viewModelCarouselSelector);
        // The previous and new decorations both go to replaceItemDecoration, and its result is
        // kept for the next swap.
        this.boundSpacingDecoration = BindingAdaptersKt.replaceItemDecoration(this.carousel, this.boundSpacingDecoration, viewModelSpacingDecoration);
        // Removing the old listener first keeps a view model change from leaving two listeners on
        // the carousel; on the first bind the field is still null.
        if (this.boundItemChangedListener != null) {
            this.carousel.removeItemChangedListener(this.boundItemChangedListener);
        }
        this.boundItemChangedListener = viewModelItemChangedListener;
        this.carousel.addOnItemChangedListener(viewModelItemChangedListener);
        this.carousel.setItemTransformer(viewModelPageTransformer);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        // Example: state Done passes true, and any other or null state passes false.
        BindingAdaptersKt.animateVisibility(this.scrollContainer, viewModelStateCreationStateDone, false, false);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        TextViewBindingAdapter.setText(this.countText, androidxDatabindingViewDataBindingSafeUnboxCountExerciseCountJavaLangStringCountText);
    }
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    TrMapCreateViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    switch(sourceId) {
      // Id 3 calls requestSubmit, 1 calls decrementExerciseCount and 2 calls
      // incrementExerciseCount; with no view model a click does nothing.
      case 3: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
              viewModel.requestSubmit();
        }
        break;
      }
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.decrementExerciseCount();
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.incrementExerciseCount();
        }
        break;
      }
    }
  }
}
