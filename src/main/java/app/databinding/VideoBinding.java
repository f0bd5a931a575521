/*
 * Exposes a video block: a PlayerView inside a RatioFrameLayout, a thumbnail image, a guideline
 * and a nested controls binding. It also holds five variables: progress, an ExoPlayer Player,
 * playWhenReady, a video Uri and an ExerciseMediaViewModel. The view fields are final and set once
 * in the constructor. Each variable has an abstract setter, so callers drive the block through
 * this type while a subclass decides how the values reach the views.
 */
package app.databinding;

import com.google.android.exoplayer2.Player;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import de.sollatec.kitu.ui.customviews.RatioFrameLayout;
import exercise.ExerciseMediaViewModel;

public abstract class VideoBinding extends ViewDataBinding {

  @Nullable
  protected Integer progress;
  @Bindable
  protected com.google.android.exoplayer2.Player player;
  @Bindable
  protected Boolean playWhenReady;
  @Bindable
  protected Uri videoUri;
  @Bindable
  protected ExerciseMediaViewModel videoItem;
  @NonNull
  public final SquareImageItemBinding controlsBar;
  @NonNull
  public final Guideline guideline;
  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final RatioFrameLayout playerContainer;
  @NonNull
  public final PlayerView playerView;

  protected VideoBinding(
      Object bindingComponent, View root, int localFieldCount, SquareImageItemBinding controlsBar,
      Guideline guideline, ImageView thumbnail, RatioFrameLayout playerContainer,
      PlayerView playerView) {

    super(bindingComponent, root, localFieldCount);
    this.controlsBar = controlsBar;
    this.guideline = guideline;
    this.thumbnail = thumbnail;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
  }

  public abstract void setProgress(@Nullable Integer progress);

  public abstract void setPlayer(@Nullable com.google.android.exoplayer2.Player player);

  public abstract void setVideoUri(@Nullable Uri videoUri);

  public abstract void setPlayWhenReady(@Nullable Boolean playWhenReady);

  public abstract void setVideoItem(@Nullable ExerciseMediaViewModel videoItem);

}
