/*
 * Abstract binding base that exposes the PlayerView and holds the Player and the
 * ExerciseMediaViewModel in protected fields. Its two abstract setters let code holding only this
 * type assign both values, and the subclass marks dirty bits and requests a rebind.
 */
package app.databinding;

import com.google.android.exoplayer2.Player;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import exercise.ExerciseMediaViewModel;

public abstract class PlayerViewBindingBase
  extends ViewDataBinding
{
  public final PlayerView playerView;
  protected Player player;
  protected ExerciseMediaViewModel viewModel;
  
  protected PlayerViewBindingBase(Object paramObject, View paramView, int paramInt, PlayerView paramPlayerView)
  {
    super(paramObject, paramView, paramInt);
    playerView = paramPlayerView;
  }
  
  public abstract void setPlayer(Player paramPlayer);
  
  public abstract void setViewModel(ExerciseMediaViewModel paramExerciseMediaViewModel);
}
