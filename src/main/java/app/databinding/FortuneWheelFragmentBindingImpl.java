/*
 * Binds a FortuneWheelViewModel to the wheel screen. setViewModel and invalidateAll set bits in
 * dirtyFlags and request a rebind, and executeBindings later reads and clears those bits and
 * pushes the adapter, item decoration and rotation listener into the views. A full rebind (bit
 * 0x2) also wires the two click listeners and fixed wheel settings. Clicks come back through
 * ClickHandler objects as onClick with a source id, which dispatches to whatever view model is
 * current then. dirtyFlags is only touched while synchronized on this binding, so setters and the
 * rebind pass can run on different threads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapter.WheelPrizeAdapter;
import callback.ClickHandler;
import de.sollatec.fortunewheelview.FortuneWheelView;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.fortunewheel.FortuneWheelViewModel;

public class FortuneWheelFragmentBindingImpl extends FortuneWheelFragmentBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the one view found by id rather than by binding tag, the bottom placeholder, to slot 4 of
   * the array that mapBindings fills.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_fortune_wheel_bottom_placeholder, 4);
  }
  // views
  private final ConstraintLayout rootLayout;
  /**
   * The two listeners are built with source ids 1 and 2; onClick tells them apart only by that id,
   * so the ids must stay in step with its switch.
   */
  private final View.OnClickListener spinCallback;
  private final View.OnClickListener stopCallback;
  // dirty flags: 0x1 viewModel, 0x2 full rebind
  private long dirtyFlags = -1;
  /**
   * Keeps whatever replaceItemDecoration returned, so the next pass hands it back as the
   * decoration to replace instead of adding a second one.
   */
  private RecyclerView.ItemDecoration boundDecoration;

  public FortuneWheelFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots, indices 0 to 4, matching the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FortuneWheelFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[4]
        , (ImageButton) bindings[3]
        , (RecyclerView) bindings[1]
        , (FortuneWheelView) bindings[2]
        );
    // Clears the tags that mapBindings used to locate these views.
    this.spinButton.setTag(null);
    this.prizeList.setTag(null);
    this.fortuneWheel.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    spinCallback = new ClickHandler(this, 1);
    stopCallback = new ClickHandler(this, 2);
    // Marks a full rebind so that the first executeBindings installs the listeners and wheel
    // settings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, because 0x2 alone already makes every block in
        // executeBindings run.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is set; bits are cleared only at the start of executeBindings.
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
    // 13 is the only variable id this binding accepts; any other id changes nothing and returns
    // false.
    if (13 == variableId) {
      setViewModel((FortuneWheelViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(FortuneWheelViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 reruns only the view-model block, not the one-time listener setup.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  /**
   * The constructor registers no observables (local field count 0), so there is never a field
   * change to handle.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and resetting under the lock means a change that arrives during this pass sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel
    FortuneWheelViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.getCategoryAdapter()
    WheelPrizeAdapter viewModelCategoryAdapter = null;
    // viewModel.getDecoration()
    RecyclerView.ItemDecoration viewModelDecoration = null;
    // viewModel.getWheelListener()
    FortuneWheelView.RotationListener viewModelWheelListener = null;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // Mask 0x3 matches either bit. With a null view model the three locals stay null, and the
    // later block then sets adapter, decoration and listener to null, clearing the views.
    if ((dirtyFlags & 0x3L) != 0 && viewModelJavaLangObjectNull) {
      viewModelCategoryAdapter = viewModel.getCategoryAdapter();
      viewModelDecoration = viewModel.getDecoration();
      viewModelWheelListener = viewModel.getWheelListener();
    }
    // Runs only after invalidateAll: the spin button gets the source-id-2 listener, the wheel
    // itself the source-id-1 listener, and the wheel receives spinning time 8000 and 25 full
    // rotations.
    if ((dirtyFlags & 0x2L) != 0) {
        this.spinButton.setOnClickListener(stopCallback);
        this.fortuneWheel.setOnClickListener(spinCallback);
        this.fortuneWheel.setWheelSpinningTime(8000L);
        this.fortuneWheel.setFullRotationsCount(25);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The old decoration comes from boundDecoration and the new one from the view model,
        // possibly null.
        boundDecoration = app.ui.binding.BindingAdaptersKt.replaceItemDecoration(this.prizeList, boundDecoration, viewModelDecoration);
        this.prizeList.setAdapter(viewModelCategoryAdapter);
        this.fortuneWheel.setRotationListener(viewModelWheelListener);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    FortuneWheelViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // mViewModel is read at click time, so a click before setViewModel, or after it is set to
    // null, does nothing.
    switch(sourceId) {
        case 1: {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.loadRandomExercises();
            }
            break;
        }
        case 2: {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.navigateToCategorySelection();
            }
            break;
        }
    }
  }
}
