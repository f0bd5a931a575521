/*
 * Holds the title, subtitle and status text views of one society list item for a subclass that
 * binds a SocietyItemViewModel to them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.more.societies.SocietyItemViewModel;

public abstract class SocietyItemBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView statusText;

  protected SocietyItemViewModel viewModel;

  /**
   * The three TextViews share a type, so the order title, subtitle, status must be kept when
   * calling this.
   */
  protected SocietyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }

  /**
   * Abstract, so each subclass decides how the model reaches the three texts.
   */
  public abstract void setViewModel(SocietyItemViewModel viewModel);
}
