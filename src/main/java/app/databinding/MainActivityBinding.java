/*
 * Holds the main screen's views, from header, footer and bottom sheet to navigation bar, progress
 * widgets, lists and buttons, as public final fields, plus a protected MainViewModel for a
 * subclass to bind. No setter and no binding logic live here; the constructor only stores what it
 * is given.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.sollatec.kitu.ui.main.MainViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.ProgressView;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MainActivityBinding extends ViewDataBinding {
  public final ImageView avatarImage;

  public final FrameLayout contentFrame;

  public final BottomNavigationView bottomNavigation;

  /**
   * divider and overlayView are typed only as View, so callers need a cast for any widget-specific
   * method.
   */
  public final View divider;

  public final FrameLayout fragmentContainer;

  public final Guideline guideline;

  public final FrameLayout progressFrame;

  public final View overlayView;

  public final ProgressBar progressBar;

  public final ConstraintLayout headerLayout;

  public final TextView titleText;

  public final ProgressView treasureProgress;

  public final ConstraintLayout footerLayout;

  public final ImageButton backButton;

  public final FrameLayout mapContainer;

  public final CircleImageView profileImage;

  public final RecyclerView itemList;

  public final ImageButton profileButton;

  public final ImageButton helpButton;

  public final ConstraintLayout bottomSheet;

  public final TextView subtitleText;

  public final ImageView iconImage;

  public final FrameLayout overlayFrame;

  /**
   * Nothing in this class assigns mViewModel, so it stays null unless a subclass sets it.
   */
  protected MainViewModel mViewModel;

  /**
   * Parameter order differs from field order, and many views share a type (five FrameLayouts,
   * three ImageButtons, three ConstraintLayouts, two TextViews), so a caller that swaps two
   * arguments of one type still compiles while the fields point at the wrong views.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, FrameLayout contentFrame, BottomNavigationView bottomNavigation,
      FrameLayout fragmentContainer, Guideline guideline, FrameLayout progressFrame,
      ProgressBar progressBar, ConstraintLayout headerLayout, View divider, TextView titleText,
      ConstraintLayout footerLayout, CircleImageView profileImage, ImageButton profileButton,
      ImageView iconImage, FrameLayout overlayFrame, View overlayView,
      ProgressView treasureProgress, ImageButton backButton, ImageButton helpButton,
      FrameLayout mapContainer, RecyclerView itemList, TextView subtitleText,
      ConstraintLayout bottomSheet) {
    // The superclass gets the root and the local field count before any view is stored; the views
    // themselves are kept without checks, so a null argument stays null.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.contentFrame = contentFrame;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.guideline = guideline;
    this.progressFrame = progressFrame;
    this.progressBar = progressBar;
    this.headerLayout = headerLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
    this.profileImage = profileImage;
    this.profileButton = profileButton;
    this.iconImage = iconImage;
    this.overlayFrame = overlayFrame;
    this.overlayView = overlayView;
    this.treasureProgress = treasureProgress;
    this.backButton = backButton;
    this.helpButton = helpButton;
    this.mapContainer = mapContainer;
    this.itemList = itemList;
    this.subtitleText = subtitleText;
    this.bottomSheet = bottomSheet;
  }
}
