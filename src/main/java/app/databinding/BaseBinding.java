/*
 * Abstract data binding base that keeps a PhotoSelectionViewModel field for subclasses and passes
 * its constructor arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.treasuremap.photo.PhotoSelectionViewModel;

public abstract class BaseBinding extends ViewDataBinding {
  protected PhotoSelectionViewModel contentBinding;

  protected BaseBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
