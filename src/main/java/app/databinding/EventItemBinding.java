/*
 * Exposes the views of an item layout (two text views, two images and a guideline) and an
 * OnboardingPageData variable that a concrete subclass applies to them through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.onboarding.OnboardingPageData;

public abstract class EventItemBinding extends ViewDataBinding {

  @Bindable
  protected OnboardingPageData viewModel;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final ImageView avatarImage;
  @NonNull
  public final Guideline startGuideline;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final AppCompatTextView subtitleText;

  protected EventItemBinding(
      Object bindingComponent, View root, int localFieldCount, AppCompatTextView titleText,
      ImageView avatarImage, Guideline startGuideline, ImageView iconImage,
      AppCompatTextView subtitleText) {

    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.startGuideline = startGuideline;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  /**
   * Abstract so callers can hand over page data, or null, through this base type without knowing
   * the concrete binding.
   */
  public abstract void setViewModel(@Nullable OnboardingPageData viewModel);

}
