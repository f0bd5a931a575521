/*
 * Holds one thumbnail ImageView of a list item and leaves binding a ThumbnailItem to it to
 * subclasses through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import app.category.ThumbnailItem;

public abstract class ThumbnailItemBinding extends ViewDataBinding {
  public final ImageView thumbnail;

  /**
   * Protected and never assigned here; only subclasses write it.
   */
  protected ThumbnailItem model;

  protected ThumbnailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
  }

  public abstract void setModel(ThumbnailItem model);
}
