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
 * Base binding for the detail screen. includedHeader, videoSection, includedList and
 * includedFooter are nested bindings of included layouts, each with its own views and variables;
 * the rest are plain views.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout headerContainer;
  @NonNull
  public final RelativeLayout footerContainer;
  @NonNull
  public final HeaderBinding includedHeader;
  @NonNull
  public final View divider;
  @NonNull
  public final VideoBinding videoSection;
  @NonNull
  public final RelativeLayout bottomContainer;
  @NonNull
  public final ExerciseBottomButtons includedList;
  @NonNull
  public final LinearLayout buttonRow;
  @NonNull
  public final ScrollView scrollContainer;
  @NonNull
  public final FooterBinding includedFooter;
  /**
   * No setter is declared here, so only subclasses assign the ExercisePlaybackViewModel.
   */
  @Bindable
  protected ExercisePlaybackViewModel viewModel;

  protected DetailScreenBinding(
      Object bindingComponent, View root, int localFieldCount, RelativeLayout headerContainer,
      RelativeLayout footerContainer, HeaderBinding includedHeader, View divider,
      VideoBinding videoSection, RelativeLayout bottomContainer, ExerciseBottomButtons includedList,
      LinearLayout buttonRow, ScrollView scrollContainer, FooterBinding includedFooter) {

    super(bindingComponent, root, localFieldCount);
    this.headerContainer = headerContainer;
    this.footerContainer = footerContainer;
    this.includedHeader = includedHeader;
    this.divider = divider;
    this.videoSection = videoSection;
    this.bottomContainer = bottomContainer;
    this.includedList = includedList;
    this.buttonRow = buttonRow;
    this.scrollContainer = scrollContainer;
    this.includedFooter = includedFooter;
  }

}
