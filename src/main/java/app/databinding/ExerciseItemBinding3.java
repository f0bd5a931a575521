/*
 * Binds an ExerciseMediaViewModel to an item made of an ImageView and an included category bar
 * binding. Setting the item, a change in the observed LiveData, or invalidateAll each set a bit in
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits under the lock
 * and updates only the views whose mask matches. The image's visibility follows the item's
 * getMediaVisible LiveData, while the image URL and the bar's model change only when the item is
 * set or everything is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.ui.binding.BindingAdaptersKt;
import exercise.ExerciseInfoViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseViewModel;

import de.sollatec.kitu.R;

public class ExerciseItemBinding3 extends ImageItemBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    // The view in slot 0 holds the category bar include, whose binding lands in slot 2 of the
    // three mapped slots.
    includes = new ViewDataBinding.IncludedLayouts(3);
    includes.setIncludes(0, new String[] {"include_item_exercise_category_bar"},
        new int[] {2}, new int[] {R.layout.include_item_exercise_category_bar});
    viewIds = null;
  }

  private final LinearLayout container;

  private final SquareImageItemBinding categoryBar;

  /**
   * Bits: 0x1 means the observed LiveData changed, 0x2 a new item, 0x4 full invalidation; -1 sets
   * every bit until the constructor's invalidateAll replaces it with 0x4.
   */
  private long dirtyFlags = -1L;

  public ExerciseItemBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
  }
  private ExerciseItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is declared, the LiveData tracked under id 0, and the ImageView from slot 1
    // is handed to the base class.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        );
    this.image.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.categoryBar = (SquareImageItemBinding) bindings[2];
    setContainedBinding(this.categoryBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    // The bar is invalidated too, so the executeBindingsOn call at the end of executeBindings
    // redoes all of its views.
    categoryBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included bar counts as pending for this binding as well.
    if (categoryBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        if (13 == variableId) {
            setItem((ExerciseMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setItem(ExerciseMediaViewModel Item) {
    this.model = Item;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the LiveData that executeBindings last registered, the item's
        // getMediaVisible value.
        return onFavoriteChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onFavoriteChanged(MutableLiveData<Boolean> favorite, int fieldId) {
    // Only fieldId 0, a whole-value change, sets 0x1; any other id returns false and causes no
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The bar gets the same owner so its LiveData observers follow this binding's lifecycle.
    categoryBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Reading and clearing together under the lock means a change arriving mid-pass sets fresh
      // bits and schedules another rebind.
      this.dirtyFlags = 0;
    }
    ExerciseMediaViewModel item = this.model;
    java.lang.String itemMediaUrl = null;
    MutableLiveData<Boolean> favorite = null;
    Boolean favoriteBoxedItemGetFavorite = null;
    ExerciseViewModel itemExerciseViewModel = null;
    ExerciseInfoViewModel itemExerciseViewModelPrimaryInfo = null;
    if ((dirtyFlags & 0x7L) != 0) {

        // Example: when only the LiveData fires, the flags are 0x1 and 0x1 & 0x6 is zero, so the
        // URL and category info are not read and the image is not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {
            if (item != null) {
                // read item.exerciseViewModel
                itemExerciseViewModel = item.getExerciseViewModel();
                // read item.mediaUrl
                itemMediaUrl = item.getMediaUrl();
            }

            if (itemExerciseViewModel != null) {
                // read item.exerciseViewModel.primaryInfo
                itemExerciseViewModelPrimaryInfo = itemExerciseViewModel.getPrimaryInfo();
            }
        }

            if (item != null) {
                // read item.favorite
                favorite = item.getMediaVisible();
            }
            // Registration runs on every pass; with a null item it registers null, which stops
            // observing the previous LiveData.
            updateLiveDataRegistration(0, favorite);

        if(favorite != null) {
                // read item.favorite.getValue()
                favoriteBoxedItemGetFavorite = favorite.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        BindingAdaptersKt.setVisibilityFromFlag(this.image, favoriteBoxedItemGetFavorite);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        BindingAdaptersKt.loadImageWithOptions(this.image, itemMediaUrl, null, null, false, false);
            this.categoryBar.setModel(itemExerciseViewModelPrimaryInfo);
    }
    // Runs the bar's pending bindings in this same pass, so its new model appears together with
    // this item's image.
    ViewDataBinding.executeBindingsOn(this.categoryBar);
  }
}
