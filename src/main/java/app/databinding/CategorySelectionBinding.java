/*
 * Binds a layout holding a RecyclerView and a confirm Button to a
 * TrMapCategoriesSelectionViewModel. setViewModel and invalidateAll set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the instance lock,
 * then pushes the adapter, the button's enabled state and its alpha to the views. A tap on the
 * button calls saveSelectedCategories on whichever view model is set at that moment. No observable
 * fields are watched, so changes inside the view model reach the views only when setViewModel or
 * invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.model.Category;
import de.sollatec.kitu.ui.treasuremap.categories.TrMapCategoriesSelectionViewModel;

import callback.ClickHandler;
import categories.CategoryListAdapter;

import java.util.List;

public class CategorySelectionBinding
  extends CategoriesSelectionBinding
  implements ClickHandler.Listener
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final View.OnClickListener clickListener;
  // One bit per binding that still has to be refreshed
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  
  public CategorySelectionBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // mapBindings fills three slots: index 0 is the root ConstraintLayout, 1 the RecyclerView and
    // 2 the Button. sViewsWithIds is null, so no view is looked up by id.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 3, sIncludes, sViewsWithIds));
  }
  
  private CategorySelectionBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 0, (Button)paramArrayOfObject[2], (RecyclerView)paramArrayOfObject[1]);
    confirmButton.setTag(null);
    rootLayout = (ConstraintLayout)paramArrayOfObject[0];
    rootLayout.setTag(null);
    categoriesList.setTag(null);
    setRootTag(paramView);
    clickListener = new ClickHandler(this, 1);
    // This replaces the initial -1 with value 2, so the first executeBindings attaches the click
    // listener and runs the 0x3 branch once.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool;
      if (dirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  public final void onClick(int paramInt, View paramView)
  {
    // The view model is read into a local once. A tap before setViewModel, or after it is set to
    // null, does nothing, and the click id is ignored.
    TrMapCategoriesSelectionViewModel localViewModel = viewModel;
    if (localViewModel != null) {
      paramInt = 1;
    } else {
      paramInt = 0;
    }
    if (paramInt != 0) {
      localViewModel.saveSelectedCategories();
    }
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (13 == paramInt)
    {
      setViewModel((TrMapCategoriesSelectionViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  public void setViewModel(TrMapCategoriesSelectionViewModel paramTrMapCategoriesSelectionViewModel)
  {
    viewModel = paramTrMapCategoriesSelectionViewModel;
    synchronized (this)
    {
      // Value 1 marks a new view model and value 2 a full invalidation. executeBindings tests both
      // together with the mask 0x3.
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      // The flags are copied and cleared under the lock, so a setter that runs while the views are
      // being updated leaves its bit for the next pass.
      l1 = dirtyFlags;
      dirtyFlags = 0L;
    }
    TrMapCategoriesSelectionViewModel localTrMapCategoriesSelectionViewModel = viewModel;
    List<Category> localList1 = null;
    CategoryListAdapter localAdapter = null;
    boolean bool1 = false;
    long l2 = l1 & 0x3L;
    float f;
    if (l2 != 0L)
    {
      List<Integer> localList2;
      if (localTrMapCategoriesSelectionViewModel != null)
      {
        localAdapter = localTrMapCategoriesSelectionViewModel.getAdapter();
        localList1 = localTrMapCategoriesSelectionViewModel.getCategories();
        localList2 = localTrMapCategoriesSelectionViewModel.getSelectedCategoryIds();
      }
      else
      {
        localList2 = null;
        localAdapter = null;
      }
      int i;
      // A null list counts as size 0. With 5 categories and 3 selected ids, i=5 and j=3, so bool1
      // is true. With no view model, i=j=0 and bool1 stays false.
      if (localList1 != null) {
        i = localList1.size();
      } else {
        i = 0;
      }
      int j;
      if (localList2 != null) {
        j = localList2.size();
      } else {
        j = 0;
      }
      // The confirm button is only active while the two lists differ in size
      if (i != j) {
        bool1 = true;
      }
      if (l2 != 0L)
      {
        long l3;
        if (bool1) {
          l3 = 8L;
        } else {
          l3 = 4L;
        }
        l1 |= l3;
      }
      // When bool1 is true the button gets alpha 1.0 and is enabled; otherwise it gets 0.3 and is
      // disabled.
      if (bool1) {
        f = 1.0F;
      } else {
        f = 0.3F;
      }
    }
    else
    {
      f = 0.0F;
    }
    if ((l1 & 2L) != 0L) {
      confirmButton.setOnClickListener(clickListener);
    }
    if ((l1 & 0x3L) != 0L)
    {
      // setAlpha exists on View only from API level 11, so older builds skip the alpha but still
      // get the enabled state and the adapter.
      if (ViewDataBinding.getBuildSdkInt() >= 11) {
        confirmButton.setAlpha(f);
      }
      confirmButton.setEnabled(bool1);
      categoriesList.setAdapter(localAdapter);
    }
  }
}
