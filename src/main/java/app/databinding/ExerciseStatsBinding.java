/*
 * Binds a stats header to an ExerciseModeViewModel whose seven LiveData values each drive one
 * view: visible, mode label, mode enabled, multi selection, single selection, header text and mode
 * icon. Each LiveData has its own observed slot and dirty bit, so a change to one value re-reads
 * and re-applies only that value. setExerciseData raises bit 0x80 and invalidateAll bit 0x100; one
 * of these two bits is in every mask, so either refreshes all seven. Handlers only mark bits under
 * the lock, and executeBindings does the reading and the view updates.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.R;
import exercise.ExerciseModeViewModel;

public class ExerciseStatsBinding extends ExerciseTopBarBinding
{
  
  /**
   * No included layouts; the static block sets this to null.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  /**
   * Views that have only an id, mapped to their slots 7 to 10 in the bindings array.
   */
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Slot 1; shows the mode icon.
   */
  private final ImageView appIconView;
  
  /**
   * Slot 0; its visibility follows the visible LiveData.
   */
  private final ConstraintLayout rootLayout;
  
  // Bits 0x1..0x40: observed LiveData fields, 0x80: variable changed, 0x100: full rebind
  private long mDirtyFlags = -1L;
  
  /**
   * Slot 3; its enabled alpha follows the single selection value.
   */
  private final LinearLayout firstStatsLayout;
  
  /**
   * Slot 4; its enabled alpha follows the multi selection value.
   */
  private final LinearLayout secondStatsLayout;
  
  /**
   * Slot 6; shows the header text.
   */
  private final TextView subtitleText;
  
  /**
   * Slot 2; shows the mode label.
   */
  private final TextView titleText2;
  
  public ExerciseStatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view)
  {
    // Eleven views are mapped into the bindings array.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
  
  /**
   * Bit 0x100 is in every mask tested by executeBindings, so one full pass re-registers and
   * rewrites all seven views.
   */
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 256L;
    }
    requestRebind();
  }
  
  /**
   * Slot numbers match the updateLiveDataRegistration calls: 0 visible, 1 mode label, 2 mode
   * enabled, 3 multi selected, 4 single selected, 5 header text, 6 mode icon. Whatever the handler
   * names suggest, the handler for slot n sets bit 1 << n. For example, slot 4 leads to
   * onChangeVisibility, which sets 0x10, the bit tested for single selection.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    switch (localFieldId)
    {
    case 0: 
      return onChangeSelected((androidx.lifecycle.MutableLiveData)obj, fieldId);
    case 1: 
      return onChangeTitle((androidx.lifecycle.MutableLiveData)obj, fieldId);
    case 2: 
      return onChangeEnabled((androidx.lifecycle.MutableLiveData)obj, fieldId);
    case 3: 
      return onChangeActive((androidx.lifecycle.MutableLiveData)obj, fieldId);
    case 4: 
      return onChangeVisibility((androidx.lifecycle.MutableLiveData)obj, fieldId);
    case 5: 
      return onChangeSubtitle((androidx.lifecycle.MutableLiveData)obj, fieldId);
    case 6: 
      return onChangeProgress((androidx.lifecycle.MutableLiveData)obj, fieldId);
    }
    return false;
  }
  
  /**
   * Accepts only variable id 13 and routes it to setExerciseData; any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object value)
  {
    boolean changed = true;
    if (13 == variableId) {
      setExerciseData((ExerciseModeViewModel)value);
    } else {
      changed = false;
    }
    return changed;
  }
  
  /**
   * Bit 0x80 is in every mask of executeBindings. Swapping the model therefore re-registers all
   * seven LiveData slots against the new model.
   */
  @Override
  public void setExerciseData(ExerciseModeViewModel ExerciseData)
  {
    this.mData = ExerciseData;
    
    synchronized (this)
    {
      this.mDirtyFlags |= 128L;
    }
    notifyPropertyChanged(13);
    
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    // The flags are copied and cleared under the lock, so a change arriving during the pass sets
    // fresh bits for the next one.
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    ExerciseModeViewModel data = this.mData;
    Boolean visible;
    String modeLabel;
    boolean multiSelected;
    boolean singleSelected;
    String headerText;
    int modeIcon;
    Boolean modeEnabled;
    // Worked case: the header text LiveData changes, its handler sets 0x20, and dirtyFlags is
    // 0x20. Of the seven per-value masks only 0x1A0 matches. The header text is re-read and only
    // subtitleText is set, while the other locals keep their defaults and are not applied.
    if ((dirtyFlags & 0x1FF) != 0)
    {
      if ((dirtyFlags & 0x181) != 0)
      {
        LiveData visibleData;
        if (data != null) {
          visibleData = data.getVisible();
        } else {
          visibleData = null;
        }
        // Registration moves the observer to the current model's LiveData, or drops it when data
        // is null. A null Boolean value is passed on as it is.
        updateLiveDataRegistration(0, visibleData);
        if (visibleData != null) {
          visible = (Boolean)visibleData.getValue();
        } else {
          visible = null;
        }
      }
      else
      {
        visible = null;
      }
      if ((dirtyFlags & 0x182) != 0)
      {
        LiveData modeLabelData;
        if (data != null) {
          modeLabelData = data.getModeLabel();
        } else {
          modeLabelData = null;
        }
        updateLiveDataRegistration(1, modeLabelData);
        if (modeLabelData != null) {
          modeLabel = (String)modeLabelData.getValue();
        } else {
          modeLabel = null;
        }
      }
      else
      {
        modeLabel = null;
      }
      if ((dirtyFlags & 0x184) != 0)
      {
        LiveData modeEnabledData;
        if (data != null) {
          modeEnabledData = data.getModeEnabled();
        } else {
          modeEnabledData = null;
        }
        updateLiveDataRegistration(2, modeEnabledData);
        if (modeEnabledData != null) {
          modeEnabled = (Boolean)modeEnabledData.getValue();
        } else {
          modeEnabled = null;
        }
      }
      else
      {
        modeEnabled = null;
      }
      if ((dirtyFlags & 0x188) != 0)
      {
        LiveData multiSelectedData;
        if (data != null) {
          multiSelectedData = data.getMultiSelected();
        } else {
          multiSelectedData = null;
        }
        updateLiveDataRegistration(3, multiSelectedData);
        // safeUnbox turns a missing LiveData or a null value into false.
        multiSelected = safeUnbox(multiSelectedData != null ? (Boolean)multiSelectedData.getValue() : null);
      }
      else
      {
        multiSelected = false;
      }
      if ((dirtyFlags & 0x190) != 0)
      {
        LiveData singleSelectedData;
        if (data != null) {
          singleSelectedData = data.getSingleSelected();
        } else {
          singleSelectedData = null;
        }
        updateLiveDataRegistration(4, singleSelectedData);
        singleSelected = safeUnbox(singleSelectedData != null ? (Boolean)singleSelectedData.getValue() : null);
      }
      else
      {
        singleSelected = false;
      }
      if ((dirtyFlags & 0x1A0) != 0)
      {
        LiveData headerTextData;
        if (data != null) {
          headerTextData = data.getHeaderText();
        } else {
          headerTextData = null;
        }
        updateLiveDataRegistration(5, headerTextData);
        if (headerTextData != null) {
          headerText = (String)headerTextData.getValue();
        } else {
          headerText = null;
        }
      }
      else
      {
        headerText = null;
      }
      if ((dirtyFlags & 0x1C0) != 0)
      {
        LiveData modeIconData;
        if (data != null) {
          modeIconData = data.getModeIcon();
        } else {
          modeIconData = null;
        }
        updateLiveDataRegistration(6, modeIconData);
        // A missing LiveData or a null icon value becomes 0.
        modeIcon = safeUnbox(modeIconData != null ? (Integer)modeIconData.getValue() : null);
      }
      else
      {
        modeIcon = 0;
      }
    }
    else
    {
      modeIcon = 0;
      visible = null;
      modeLabel = null;
      headerText = null;
      multiSelected = false;
      singleSelected = false;
      modeEnabled = null;
    }
    if ((dirtyFlags & 0x184) != 0L) {
      // The mode enabled value drives an animated visibility change on mRoot, a superclass view,
      // not on rootLayout.
      BindingAdaptersKt.animateVisibility(this.mRoot, modeEnabled, false, false);
    }
    if ((dirtyFlags & 0x181) != 0L) {
      BindingAdaptersKt.setVisibilityFromFlag(this.rootLayout, visible);
    }
    if ((dirtyFlags & 0x1C0) != 0L) {
      BindingAdaptersKt.setImageResourceIfSet(this.appIconView, modeIcon);
    }
    if ((dirtyFlags & 0x182) != 0L) {
      TextViewBindingAdapter.setText(this.titleText2, modeLabel);
    }
    if ((dirtyFlags & 0x190) != 0L) {
      // Selection state is shown through alpha: single selection on the first stats layout, multi
      // selection on the second.
      BindingAdaptersKt.setEnabledAlpha(this.firstStatsLayout, singleSelected);
    }
    if ((dirtyFlags & 0x188) != 0L) {
      BindingAdaptersKt.setEnabledAlpha(this.secondStatsLayout, multiSelected);
    }
    if ((dirtyFlags & 0x1A0) != 0L) {
      TextViewBindingAdapter.setText(this.subtitleText, headerText);
    }
  }
  
  private boolean onChangeEnabled(androidx.lifecycle.MutableLiveData<Boolean> modeEnabledData, int localFieldId)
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
  
  private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<String> headerTextData, int localFieldId)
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
  
  private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Integer> modeIconData, int localFieldId)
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
  
  private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> modeLabelData, int localFieldId)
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
  
  private boolean onChangeVisibility(androidx.lifecycle.MutableLiveData<Boolean> visibleData, int localFieldId)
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
  
  private boolean onChangeSelected(androidx.lifecycle.MutableLiveData<Boolean> multiSelectedData, int localFieldId)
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
  
  private boolean onChangeActive(androidx.lifecycle.MutableLiveData<Boolean> singleSelectedData, int localFieldId)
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
  
  private ExerciseStatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View firstIconView, Object[] bindings)
  {
    // The seven observed slots match the seven LiveData registrations. Array slots 5 and 7 to 10
    // go to the superclass; the rest are kept in this class's fields.
    super(bindingComponent, firstIconView, 7, (ConstraintLayout)bindings[5], (LinearLayout)bindings[7], (TextView)bindings[10], (View)bindings[8], (ImageView)bindings[9]);
    // Tags left in the layout for mapBindings are cleared once the views are found.
    this.mRoot.setTag(null);
    this.rootLayout = ((ConstraintLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.appIconView = ((ImageView)bindings[1]);
    this.appIconView.setTag(null);
    this.titleText2 = ((TextView)bindings[2]);
    this.titleText2.setTag(null);
    this.firstStatsLayout = ((LinearLayout)bindings[3]);
    this.firstStatsLayout.setTag(null);
    this.secondStatsLayout = ((LinearLayout)bindings[4]);
    this.secondStatsLayout.setTag(null);
    this.subtitleText = ((TextView)bindings[6]);
    this.subtitleText.setTag(null);
    setRootTag(firstIconView);
    invalidateAll();
  }
  
  static
  {
    sIncludes = null;
    // Four views have only an id and get array slots 7 to 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearLayout3, 7);
    sViewsWithIds.put(R.id.view, 8);
    sViewsWithIds.put(R.id.view4, 9);
    sViewsWithIds.put(R.id.textView3, 10);
  }
}
