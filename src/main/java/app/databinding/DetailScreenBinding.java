/*
 * Holds typed references to the detail screen's layout: plain views plus four nested bindings, all
 * passed in once by a subclass constructor and never reassigned, since every field is final. The
 * only variable is an ExercisePlaybackViewModel kept in mViewModel. No setter for it is declared
 * here, so applying it to the views rests with a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.exercise.ExercisePlaybackViewModel;

/**
 * Base binding for the detail screen. levelBar, mediaContainer, statsBar and
 * topBar are nested bindings of included layouts, each with its own views and variables;
 * the rest are plain views.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout exerciseLayout;
  @NonNull
  public final RelativeLayout bottomButtonsContainer;
  @NonNull
  public final ContentSectionBinding levelBar;
  @NonNull
  public final View backgroundView;
  @NonNull
  public final VideoBinding mediaContainer;
  @NonNull
  public final RelativeLayout mediaLayout;
  @NonNull
  public final ExerciseTopBarBinding statsBar;
  @NonNull
  public final LinearLayout barsLayout;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final CategoryItemBinding topBar;
  @Bindable
  protected ExercisePlaybackViewModel mViewModel;

  /**
   * localFieldCount goes to the ViewDataBinding base, which sizes its table of observable
   * registrations from it; each view argument is stored as given.
   */
  protected DetailScreenBinding(
      Object bindingComponent, View root, int localFieldCount, RelativeLayout exerciseLayout,
      RelativeLayout bottomButtonsContainer, ContentSectionBinding levelBar, View backgroundView,
      VideoBinding mediaContainer, RelativeLayout mediaLayout, ExerciseTopBarBinding statsBar,
      LinearLayout barsLayout, ScrollView scrollView, CategoryItemBinding topBar) {

    super(bindingComponent, root, localFieldCount);
    this.exerciseLayout = exerciseLayout;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.levelBar = levelBar;
    this.backgroundView = backgroundView;
    this.mediaContainer = mediaContainer;
    this.mediaLayout = mediaLayout;
    this.statsBar = statsBar;
    this.barsLayout = barsLayout;
    this.scrollView = scrollView;
    this.topBar = topBar;
  }

}
