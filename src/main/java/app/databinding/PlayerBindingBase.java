/*
 * Base for bindings around one PlayerView; it holds the view and the ExerciseMediaViewModel that
 * the subclass's setPlayerModel stores and binds.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import exercise.ExerciseMediaViewModel;

public abstract class PlayerBindingBase extends ViewDataBinding {
  public final PlayerView playerView;

  /**
   * Set by subclass setters and read at bind time.
   */
  protected ExerciseMediaViewModel mPlayerModel;

  protected PlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  public abstract void setPlayerModel(ExerciseMediaViewModel playerModel);
}
