/*
 * Holds the single square image of an item view, with an ExerciseInfoViewModel passed in through
 * the abstract setModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.customviews.SquareImageView;
import exercise.ExerciseInfoViewModel;

public abstract class SquareImageItemBinding extends ViewDataBinding {
  public final SquareImageView squareImage;

  /**
   * Nothing in this class reads or writes mModel; only a subclass can.
   */
  protected ExerciseInfoViewModel mModel;

  protected SquareImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView squareImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.squareImage = squareImage;
  }

  public abstract void setModel(ExerciseInfoViewModel model);
}
