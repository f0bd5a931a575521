/*
 * Holds the views of the fortune-wheel screen as final fields, set once by the constructor, for a
 * subclass that binds a FortuneWheelViewModel to them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.fortunewheelview.FortuneWheelView;
import de.sollatec.kitu.ui.fortunewheel.FortuneWheelViewModel;

public abstract class FortuneWheelFragmentBinding extends ViewDataBinding {
  /**
   * Only subclasses read or write the view model, since this class has no setter for it.
   */
  protected FortuneWheelViewModel mViewModel;

  public final FrameLayout wheelContainer;

  public final ImageButton spinButton;

  public final RecyclerView prizeList;

  public final FortuneWheelView fortuneWheel;

  /**
   * A subclass must pass the views in this parameter order; each one is stored exactly as given,
   * so a null argument leaves its field null.
   */
  protected FortuneWheelFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout wheelContainer, ImageButton spinButton, RecyclerView prizeList,
      FortuneWheelView fortuneWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wheelContainer = wheelContainer;
    this.spinButton = spinButton;
    this.prizeList = prizeList;
    this.fortuneWheel = fortuneWheel;
  }
}
