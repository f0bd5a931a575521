/*
 * Holds the ColorHolder model for a button binding; the subclass's setButtonModel stores it and
 * schedules the rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.picker.ColorHolder;

public abstract class ButtonBindingBase extends ViewDataBinding {
  protected ColorHolder mButtonModel;

  protected ButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public ColorHolder getButtonModel() {
    return mButtonModel;
  }

  public abstract void setButtonModel(ColorHolder buttonModel);
}
