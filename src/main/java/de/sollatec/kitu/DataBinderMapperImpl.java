/*
 * Turns an Android layout resource id and an inflated root view into the matching androidx
 * data-binding object, and answers the reverse lookups the library asks of a mapper. A static
 * SparseIntArray gives each of the 68 layout ids a dense internal number from 1 to 68.
 * getDataBinder sorts that number into blocks of fifty and hands it to one of two switch methods,
 * which check the root view's tag string and construct the binding. A second static map runs from
 * the tag string back to the layout id for getLayoutId. Both tables are filled once in static
 * initialisers and only read afterwards. Adding a layout therefore means adding an entry to both
 * tables and a case to the switch method that covers its number.
 */
package de.sollatec.kitu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityMainBinding;
import app.databinding.MainContentBindingImpl;
import app.databinding.ExerciseTitleBinding;
import app.databinding.ExerciseCategoriesBindingImpl;
import app.databinding.ButtonBinding;
import app.databinding.CategoryBarBinding;
import app.databinding.CategoryIconBinding;
import app.databinding.CategoryItemBinding2;
import app.databinding.CategoryItemBindingImpl;
import app.databinding.CategorySelectionBinding;
import app.databinding.CategorySelectionBinding2;
import app.databinding.CircleImageBinding;
import app.databinding.CloudBackgroundBinding;
import app.databinding.EditPlayersBinding2;
import app.databinding.ExerciseDetailBinding3;
import app.databinding.ExerciseDetailBindingImpl;
import app.databinding.ExerciseDetailBindingImpl2;
import app.databinding.ExerciseDetailBinding5;
import app.databinding.ExerciseOverviewBinding2;
import app.databinding.FortuneWheelFragmentBindingImpl;
import app.databinding.ImprintBinding;
import app.databinding.InfoBindingImpl;
import app.databinding.LoginFragmentBinding;
import app.databinding.MoreFragmentBindingImpl;
import app.databinding.NoProfileBindingImpl;
import app.databinding.OnboardingScreenBinding;
import app.databinding.PasswordResetInputBinding2;
import app.databinding.PasswordResetRequestBinding;
import app.databinding.PrivacyBinding;
import app.databinding.FragmentCreateChildProfileBinding;
import app.databinding.ProfileDetailContentBinding;
import app.databinding.ProfileOverviewBinding;
import app.databinding.RegisterFragmentBindingImpl;
import app.databinding.FragmentSocietyDetailsBinding;
import app.databinding.SocietyOverviewBinding2;
import app.databinding.TreasureMapCreateBinding2;
import app.databinding.TreasureMapBinding2;
import app.databinding.TrMapVictoryBindingImpl;
import app.databinding.WelcomeFragmentBinding;
import app.databinding.ExerciseHeaderBindingImpl;
import app.databinding.PlayerBinding2;
import app.databinding.PlayerBinding;
import app.databinding.RatioFrameBinding;
import app.databinding.ExerciseTextBindingImpl;
import app.databinding.OptionListBinding;
import app.databinding.ExerciseHeadingBinding;
import app.databinding.IncludeItemExerciseLevelBarBinding;
import app.databinding.ExerciseItemBinding3;
import app.databinding.ExercisePlayerBinding;
import app.databinding.ExerciseLevelBarBinding;
import app.databinding.ExerciseStatsBinding;
import app.databinding.MainFragmentBinding;
import app.databinding.ExerciseItemBinding;
import app.databinding.ExerciseItemBinding2;
import app.databinding.ExerciseItemBinding4;
import app.databinding.ExerciseFragmentBinding2;
import app.databinding.ExerciseItemBinding5;
import app.databinding.PlayerAvatarBinding;
import app.databinding.FortuneWheelPlayerItemBinding;
import app.databinding.ExerciseTopBarBinding2;
import app.databinding.PlayerProfileBinding;
import app.databinding.FrameImageBinding;
import app.databinding.PlayerAvatarBinding2;
import app.databinding.PlayerItemBinding;
import app.databinding.SocietyItemBinding2;
import app.databinding.RecentPlayersBinding;
import app.databinding.FortuneWheelCategorySelectionBinding;
import app.databinding.ProfileBinding2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract methods of the library's DataBinderMapper; an instance carries no fields
 * of its own, since both lookup tables are static.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Key is an R.layout resource id, value is the internal number used by the switch methods; the
   * constructor argument is an initial capacity equal to the 68 entries. A layout absent from this
   * table reads as 0 through get, which getDataBinder treats as unknown and answers with null.
   * Internal numbers must stay unique and within 1 to 100, because the block arithmetic only
   * routes blocks 0 and 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(68);

  static {
    // Numbering starts at 1 because 0 is the missing-key default of SparseIntArray.get, and it
    // follows the alphabetical order of the layout names. Each number here must equal the case
    // label that builds that layout's binding; for example, activity_main is 1, and case 1 checks
    // for the tag "layout/activity_main_0".
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.dialog_base, 2);
    layoutIds.put(R.layout.dialog_photo_selection_profileimage, 3);
    layoutIds.put(R.layout.dialog_photo_selection_treasure, 4);
    layoutIds.put(R.layout.fragment_category_selection, 5);
    layoutIds.put(R.layout.fragment_edit_players, 6);
    layoutIds.put(R.layout.fragment_exercise, 7);
    layoutIds.put(R.layout.fragment_exercise_categories_selection, 8);
    layoutIds.put(R.layout.fragment_exercise_category_selection, 9);
    layoutIds.put(R.layout.fragment_exercise_detail_animation, 10);
    layoutIds.put(R.layout.fragment_exercise_detail_illustration, 11);
    layoutIds.put(R.layout.fragment_exercise_detail_text, 12);
    layoutIds.put(R.layout.fragment_exercise_overview, 13);
    layoutIds.put(R.layout.fragment_fortune_wheel, 14);
    layoutIds.put(R.layout.fragment_imprint, 15);
    layoutIds.put(R.layout.fragment_info, 16);
    layoutIds.put(R.layout.fragment_login, 17);
    layoutIds.put(R.layout.fragment_more, 18);
    layoutIds.put(R.layout.fragment_no_profile, 19);
    layoutIds.put(R.layout.fragment_onboarding, 20);
    layoutIds.put(R.layout.fragment_password_reset_input, 21);
    layoutIds.put(R.layout.fragment_password_reset_request, 22);
    layoutIds.put(R.layout.fragment_privacy, 23);
    layoutIds.put(R.layout.fragment_profile, 24);
    layoutIds.put(R.layout.fragment_profile_detail, 25);
    layoutIds.put(R.layout.fragment_profile_overview, 26);
    layoutIds.put(R.layout.fragment_register, 27);
    layoutIds.put(R.layout.fragment_society_details, 28);
    layoutIds.put(R.layout.fragment_society_overview, 29);
    layoutIds.put(R.layout.fragment_trmap_create, 30);
    layoutIds.put(R.layout.fragment_trmap_map, 31);
    layoutIds.put(R.layout.fragment_trmap_victory, 32);
    layoutIds.put(R.layout.fragment_welcome, 33);
    layoutIds.put(R.layout.include_exercise_category_bar, 34);
    layoutIds.put(R.layout.include_exercise_media_container, 35);
    layoutIds.put(R.layout.include_exercise_media_container_animation, 36);
    layoutIds.put(R.layout.include_exercise_media_container_illustration, 37);
    layoutIds.put(R.layout.include_exercise_media_container_text, 38);
    layoutIds.put(R.layout.include_item_exercise_bottom_buttons, 39);
    layoutIds.put(R.layout.include_item_exercise_category_bar, 40);
    layoutIds.put(R.layout.include_item_exercise_level_bar, 41);
    layoutIds.put(R.layout.include_item_exercise_media_container, 42);
    layoutIds.put(R.layout.include_item_exercise_media_container_animation, 43);
    layoutIds.put(R.layout.include_item_exercise_media_container_illustration, 44);
    layoutIds.put(R.layout.include_item_exercise_media_container_text, 45);
    layoutIds.put(R.layout.include_item_exercise_stats_bar, 46);
    layoutIds.put(R.layout.include_item_exercise_top_bar, 47);
    layoutIds.put(R.layout.include_toolbar_additional_menu, 48);
    layoutIds.put(R.layout.item_carousel_color, 49);
    layoutIds.put(R.layout.item_carousel_prize, 50);
    // item_category_deselection, at 51, is the first number handled by
    // internalGetViewDataBinding1; the entries above it, up to item_carousel_prize at 50, go to
    // internalGetViewDataBinding0.
    layoutIds.put(R.layout.item_category_deselection, 51);
    layoutIds.put(R.layout.item_category_selection, 52);
    layoutIds.put(R.layout.item_category_trmap_creation, 53);
    layoutIds.put(R.layout.item_exercise_animation_one, 54);
    layoutIds.put(R.layout.item_exercise_animation_two, 55);
    layoutIds.put(R.layout.item_exercise_illustration_one, 56);
    layoutIds.put(R.layout.item_exercise_illustration_two, 57);
    layoutIds.put(R.layout.item_exercise_text_one, 58);
    layoutIds.put(R.layout.item_fortune_wheel_player_bar, 59);
    layoutIds.put(R.layout.item_fortunewheel_add_guest_player, 60);
    layoutIds.put(R.layout.item_heading, 61);
    layoutIds.put(R.layout.item_player, 62);
    layoutIds.put(R.layout.item_prize_treasure, 63);
    layoutIds.put(R.layout.item_profile_overview, 64);
    layoutIds.put(R.layout.item_profile_toolbar, 65);
    layoutIds.put(R.layout.item_society, 66);
    layoutIds.put(R.layout.layout_recent_players, 67);
    // view_pager_page takes 68, the highest number, so the second switch method covers 51 through
    // 68 and the table holds 68 entries in all.
    layoutIds.put(R.layout.view_pager_page, 68);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case compares the root view's tag with
   * the single string accepted for that layout and constructs the binding class paired with it,
   * passing the component and view through unchanged. A tag that does not match throws
   * IllegalArgumentException naming the layout and the tag received. A number outside 1 to 50
   * matches no case and falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Worked example: fragment_privacy is stored as 23, so getDataBinder computes (23 - 1) / 50 =
    // 0 and calls this method. Case 23 accepts only "layout/fragment_privacy_0" and returns a
    // PrivacyBinding.
    switch(internalId) {
      case 1: {
        // The string literal is the receiver of equals, so a tag of another type, such as an
        // Integer, simply fails the comparison without throwing. getDataBinder has already
        // rejected a null tag before reaching here.
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        // Throwing here, rather than returning null, stops a view inflated from another layout
        // from being wrapped by this layout's binding. The message includes the received tag,
        // which identifies the view's actual root layout in the same "layout/<name>_0" form that
        // tagToLayoutId uses.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Each case block either returns on a match or throws on a mismatch, so no case can fall
      // through into the next one.
      case 2: {
        if ("layout/dialog_base_0".equals(tag)) {
          return new MainContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/dialog_photo_selection_profileimage_0".equals(tag)) {
          return new ProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_selection_profileimage is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/dialog_photo_selection_treasure_0".equals(tag)) {
          return new ExerciseTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_selection_treasure is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/fragment_category_selection_0".equals(tag)) {
          return new FortuneWheelCategorySelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_selection is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/fragment_edit_players_0".equals(tag)) {
          return new EditPlayersBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_players is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/fragment_exercise_0".equals(tag)) {
          return new ExerciseDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/fragment_exercise_categories_selection_0".equals(tag)) {
          return new CategorySelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_categories_selection is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/fragment_exercise_category_selection_0".equals(tag)) {
          return new CategorySelectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_category_selection is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/fragment_exercise_detail_animation_0".equals(tag)) {
          return new ExerciseDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_detail_animation is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/fragment_exercise_detail_illustration_0".equals(tag)) {
          return new ExerciseDetailBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_detail_illustration is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/fragment_exercise_detail_text_0".equals(tag)) {
          return new ExerciseDetailBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_detail_text is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/fragment_exercise_overview_0".equals(tag)) {
          return new ExerciseOverviewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exercise_overview is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/fragment_fortune_wheel_0".equals(tag)) {
          return new FortuneWheelFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fortune_wheel is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/fragment_imprint_0".equals(tag)) {
          return new ImprintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_imprint is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/fragment_info_0".equals(tag)) {
          return new InfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/fragment_more_0".equals(tag)) {
          return new MoreFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/fragment_no_profile_0".equals(tag)) {
          return new NoProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_profile is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new OnboardingScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fragment_password_reset_input_0".equals(tag)) {
          return new PasswordResetInputBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_reset_input is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fragment_password_reset_request_0".equals(tag)) {
          return new PasswordResetRequestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_reset_request is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_privacy_0".equals(tag)) {
          return new PrivacyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentCreateChildProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_profile_detail_0".equals(tag)) {
          return new ProfileDetailContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_detail is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_profile_overview_0".equals(tag)) {
          return new ProfileOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_overview is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_register_0".equals(tag)) {
          return new RegisterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fragment_society_details_0".equals(tag)) {
          return new FragmentSocietyDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_society_details is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fragment_society_overview_0".equals(tag)) {
          return new SocietyOverviewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_society_overview is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_trmap_create_0".equals(tag)) {
          return new TreasureMapCreateBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trmap_create is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fragment_trmap_map_0".equals(tag)) {
          return new TreasureMapBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trmap_map is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_trmap_victory_0".equals(tag)) {
          return new TrMapVictoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trmap_victory is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new WelcomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/include_exercise_category_bar_0".equals(tag)) {
          return new ExerciseHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_exercise_category_bar is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/include_exercise_media_container_0".equals(tag)) {
          return new PlayerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for include_exercise_media_container is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/include_exercise_media_container_animation_0".equals(tag)) {
          return new PlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_exercise_media_container_animation is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/include_exercise_media_container_illustration_0".equals(tag)) {
          return new RatioFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_exercise_media_container_illustration is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/include_exercise_media_container_text_0".equals(tag)) {
          return new ExerciseTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_exercise_media_container_text is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/include_item_exercise_bottom_buttons_0".equals(tag)) {
          return new OptionListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_bottom_buttons is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/include_item_exercise_category_bar_0".equals(tag)) {
          return new ExerciseHeadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_category_bar is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/include_item_exercise_level_bar_0".equals(tag)) {
          return new IncludeItemExerciseLevelBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_level_bar is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/include_item_exercise_media_container_0".equals(tag)) {
          return new ExerciseItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_media_container is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/include_item_exercise_media_container_animation_0".equals(tag)) {
          return new ExercisePlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_media_container_animation is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/include_item_exercise_media_container_illustration_0".equals(tag)) {
          return new ExerciseLevelBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_media_container_illustration is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/include_item_exercise_media_container_text_0".equals(tag)) {
          return new ExerciseCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_media_container_text is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/include_item_exercise_stats_bar_0".equals(tag)) {
          return new ExerciseStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_stats_bar is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/include_item_exercise_top_bar_0".equals(tag)) {
          return new CategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_item_exercise_top_bar is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/include_toolbar_additional_menu_0".equals(tag)) {
          return new MainFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar_additional_menu is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/item_carousel_color_0".equals(tag)) {
          return new ButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_color is invalid. Received: " + tag);
      }
      // Number 50 still routes to this method because (50 - 1) / 50 is 0, while 51 gives 1 and
      // goes to internalGetViewDataBinding1.
      case 50: {
        if ("layout/item_carousel_prize_0".equals(tag)) {
          return new CircleImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_prize is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case in this method. getDataBinder sends only numbers
    // whose (n - 1) / 50 is 0, which with n > 0 means 1 to 50, so the null tells the caller there
    // is no binding.
    return null;
  }

  /**
   * Same shape as internalGetViewDataBinding0, for internal numbers 51 to 68. Splitting the cases
   * across two methods keeps each switch to at most fifty entries.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId,
      Object tag) {
    switch(internalId) {
      // Worked example: item_category_deselection is 51, so (51 - 1) / 50 = 1 routes here, and the
      // tag "layout/item_category_deselection_0" yields a CategoryBarBinding.
      case 51: {
        if ("layout/item_category_deselection_0".equals(tag)) {
          return new CategoryBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_deselection is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/item_category_selection_0".equals(tag)) {
          return new CategoryItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_selection is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/item_category_trmap_creation_0".equals(tag)) {
          return new CategoryIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_trmap_creation is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/item_exercise_animation_one_0".equals(tag)) {
          return new ExerciseItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exercise_animation_one is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/item_exercise_animation_two_0".equals(tag)) {
          return new ExerciseItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exercise_animation_two is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/item_exercise_illustration_one_0".equals(tag)) {
          return new ExerciseItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exercise_illustration_one is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/item_exercise_illustration_two_0".equals(tag)) {
          return new ExerciseFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exercise_illustration_two is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/item_exercise_text_one_0".equals(tag)) {
          return new ExerciseItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exercise_text_one is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/item_fortune_wheel_player_bar_0".equals(tag)) {
          return new PlayerAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fortune_wheel_player_bar is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/item_fortunewheel_add_guest_player_0".equals(tag)) {
          return new FortuneWheelPlayerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fortunewheel_add_guest_player is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/item_heading_0".equals(tag)) {
          return new ExerciseTopBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_heading is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/item_player_0".equals(tag)) {
          return new PlayerProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/item_prize_treasure_0".equals(tag)) {
          return new FrameImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prize_treasure is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/item_profile_overview_0".equals(tag)) {
          return new PlayerAvatarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_overview is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/item_profile_toolbar_0".equals(tag)) {
          return new PlayerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_toolbar is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/item_society_0".equals(tag)) {
          return new SocietyItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_society is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/layout_recent_players_0".equals(tag)) {
          return new RecentPlayersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recent_players is invalid. Received: " + tag);
      }
      // Highest number in use. A new layout given 69 would need its case added in this method,
      // since (69 - 1) / 50 is still 1.
      case 68: {
        if ("layout/view_pager_page_0".equals(tag)) {
          return new CloudBackgroundBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_pager_page is invalid. Received: " + tag);
      }
    }
    // Numbers 69 to 100 would route to this method yet match no case, so this null is what they
    // would get.
    return null;
  }

  /**
   * Called with a layout id and the root view inflated from it. It looks up the internal number,
   * requires a tag on the root view, picks the switch method by block and returns the binding. A
   * layout missing from layoutIds yields null without touching the view; a known layout whose view
   * has no tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. Every stored value is at least 1, so 0 means
    // the layout has no entry in this mapper.
    int internalId = layoutIds.get(layoutId);
    // Requiring a positive number also keeps 0 out of the block arithmetic. Under Java's
    // truncating division, (0 - 1) / 50 is 0, which would send it to the first method only to fall
    // out as null.
    if(internalId > 0) {
      // The tag is read only for a known layout, so an unrelated view without a tag gets null
      // instead of an exception.
      Object tag = view.getTag();
      // Without a tag, a known layout's root cannot be checked against its expected string, so
      // this fails at once with a RuntimeException instead of running the equals checks against
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in groups of 50 per lookup method
      switch((internalId - 1) / 50) {
        // Block 0 holds internal numbers 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        // Block 1 holds numbers 51 to 100, of which 51 to 68 are in use: (68 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached for a layout id absent from layoutIds, or for a block number with no case; no
    // binding is created in either case.
    return null;
  }

  /**
   * Overload for a layout whose inflation produced several root views, passed as an array. It
   * returns null for a null or empty array and for a layout missing from layoutIds. For a known
   * layout it checks only the first root's tag, throwing when that tag is null, and otherwise also
   * returns null, so no path through it constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The null and length checks run before view[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(view == null || view.length == 0) {
      return null;
    }
    int internalId = layoutIds.get(layoutId);
    // Same test as the single-view overload: 0 from the same table means the layout is unknown.
    if (internalId > 0) {
        // Only the first root's tag is examined; tags on later roots in the array are not read.
        Object tag = view[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    // Every path that does not throw ends here, whether the layout is known or not.
    return null;
  }

  /**
   * Root tags ("layout/<name>_0") to layout ids, for getLayoutId.
   */
  private static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(68);

  static {
    // Each key is the same string the matching case in the switch methods accepts, and each value
    // is the layout id that layoutIds maps to that case's number. All three must stay in step, or
    // getLayoutId would report a layout that getDataBinder then rejects. The capacity of 68 rounds
    // up to 128 buckets, and the default 0.75 load factor allows 96 entries, so these puts never
    // trigger a resize.
    tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
    tagToLayoutId.put("layout/dialog_base_0", R.layout.dialog_base);
    tagToLayoutId.put("layout/dialog_photo_selection_profileimage_0", R.layout.dialog_photo_selection_profileimage);
    tagToLayoutId.put("layout/dialog_photo_selection_treasure_0", R.layout.dialog_photo_selection_treasure);
    tagToLayoutId.put("layout/fragment_category_selection_0", R.layout.fragment_category_selection);
    tagToLayoutId.put("layout/fragment_edit_players_0", R.layout.fragment_edit_players);
    tagToLayoutId.put("layout/fragment_exercise_0", R.layout.fragment_exercise);
    tagToLayoutId.put("layout/fragment_exercise_categories_selection_0", R.layout.fragment_exercise_categories_selection);
    tagToLayoutId.put("layout/fragment_exercise_category_selection_0", R.layout.fragment_exercise_category_selection);
    tagToLayoutId.put("layout/fragment_exercise_detail_animation_0", R.layout.fragment_exercise_detail_animation);
    tagToLayoutId.put("layout/fragment_exercise_detail_illustration_0", R.layout.fragment_exercise_detail_illustration);
    tagToLayoutId.put("layout/fragment_exercise_detail_text_0", R.layout.fragment_exercise_detail_text);
    tagToLayoutId.put("layout/fragment_exercise_overview_0", R.layout.fragment_exercise_overview);
    tagToLayoutId.put("layout/fragment_fortune_wheel_0", R.layout.fragment_fortune_wheel);
    tagToLayoutId.put("layout/fragment_imprint_0", R.layout.fragment_imprint);
    tagToLayoutId.put("layout/fragment_info_0", R.layout.fragment_info);
    tagToLayoutId.put("layout/fragment_login_0", R.layout.fragment_login);
    tagToLayoutId.put("layout/fragment_more_0", R.layout.fragment_more);
    tagToLayoutId.put("layout/fragment_no_profile_0", R.layout.fragment_no_profile);
    tagToLayoutId.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
    tagToLayoutId.put("layout/fragment_password_reset_input_0", R.layout.fragment_password_reset_input);
    tagToLayoutId.put("layout/fragment_password_reset_request_0", R.layout.fragment_password_reset_request);
    tagToLayoutId.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
    tagToLayoutId.put("layout/fragment_profile_0", R.layout.fragment_profile);
    tagToLayoutId.put("layout/fragment_profile_detail_0", R.layout.fragment_profile_detail);
    tagToLayoutId.put("layout/fragment_profile_overview_0", R.layout.fragment_profile_overview);
    tagToLayoutId.put("layout/fragment_register_0", R.layout.fragment_register);
    tagToLayoutId.put("layout/fragment_society_details_0", R.layout.fragment_society_details);
    tagToLayoutId.put("layout/fragment_society_overview_0", R.layout.fragment_society_overview);
    tagToLayoutId.put("layout/fragment_trmap_create_0", R.layout.fragment_trmap_create);
    tagToLayoutId.put("layout/fragment_trmap_map_0", R.layout.fragment_trmap_map);
    tagToLayoutId.put("layout/fragment_trmap_victory_0", R.layout.fragment_trmap_victory);
    tagToLayoutId.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
    tagToLayoutId.put("layout/include_exercise_category_bar_0", R.layout.include_exercise_category_bar);
    tagToLayoutId.put("layout/include_exercise_media_container_0", R.layout.include_exercise_media_container);
    tagToLayoutId.put("layout/include_exercise_media_container_animation_0", R.layout.include_exercise_media_container_animation);
    tagToLayoutId.put("layout/include_exercise_media_container_illustration_0", R.layout.include_exercise_media_container_illustration);
    tagToLayoutId.put("layout/include_exercise_media_container_text_0", R.layout.include_exercise_media_container_text);
    tagToLayoutId.put("layout/include_item_exercise_bottom_buttons_0", R.layout.include_item_exercise_bottom_buttons);
    tagToLayoutId.put("layout/include_item_exercise_category_bar_0", R.layout.include_item_exercise_category_bar);
    tagToLayoutId.put("layout/include_item_exercise_level_bar_0", R.layout.include_item_exercise_level_bar);
    tagToLayoutId.put("layout/include_item_exercise_media_container_0", R.layout.include_item_exercise_media_container);
    tagToLayoutId.put("layout/include_item_exercise_media_container_animation_0", R.layout.include_item_exercise_media_container_animation);
    tagToLayoutId.put("layout/include_item_exercise_media_container_illustration_0", R.layout.include_item_exercise_media_container_illustration);
    tagToLayoutId.put("layout/include_item_exercise_media_container_text_0", R.layout.include_item_exercise_media_container_text);
    tagToLayoutId.put("layout/include_item_exercise_stats_bar_0", R.layout.include_item_exercise_stats_bar);
    tagToLayoutId.put("layout/include_item_exercise_top_bar_0", R.layout.include_item_exercise_top_bar);
    tagToLayoutId.put("layout/include_toolbar_additional_menu_0", R.layout.include_toolbar_additional_menu);
    tagToLayoutId.put("layout/item_carousel_color_0", R.layout.item_carousel_color);
    tagToLayoutId.put("layout/item_carousel_prize_0", R.layout.item_carousel_prize);
    tagToLayoutId.put("layout/item_category_deselection_0", R.layout.item_category_deselection);
    tagToLayoutId.put("layout/item_category_selection_0", R.layout.item_category_selection);
    tagToLayoutId.put("layout/item_category_trmap_creation_0", R.layout.item_category_trmap_creation);
    tagToLayoutId.put("layout/item_exercise_animation_one_0", R.layout.item_exercise_animation_one);
    tagToLayoutId.put("layout/item_exercise_animation_two_0", R.layout.item_exercise_animation_two);
    tagToLayoutId.put("layout/item_exercise_illustration_one_0", R.layout.item_exercise_illustration_one);
    tagToLayoutId.put("layout/item_exercise_illustration_two_0", R.layout.item_exercise_illustration_two);
    tagToLayoutId.put("layout/item_exercise_text_one_0", R.layout.item_exercise_text_one);
    tagToLayoutId.put("layout/item_fortune_wheel_player_bar_0", R.layout.item_fortune_wheel_player_bar);
    tagToLayoutId.put("layout/item_fortunewheel_add_guest_player_0", R.layout.item_fortunewheel_add_guest_player);
    tagToLayoutId.put("layout/item_heading_0", R.layout.item_heading);
    tagToLayoutId.put("layout/item_player_0", R.layout.item_player);
    tagToLayoutId.put("layout/item_prize_treasure_0", R.layout.item_prize_treasure);
    tagToLayoutId.put("layout/item_profile_overview_0", R.layout.item_profile_overview);
    tagToLayoutId.put("layout/item_profile_toolbar_0", R.layout.item_profile_toolbar);
    tagToLayoutId.put("layout/item_society_0", R.layout.item_society);
    tagToLayoutId.put("layout/layout_recent_players_0", R.layout.layout_recent_players);
    // Last of 68 entries, one for each layout in layoutIds.
    tagToLayoutId.put("layout/view_pager_page_0", R.layout.view_pager_page);
  }

  /**
   * The layout id whose root view carries this tag, or 0 for a tag of no layout of this app.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns before the map lookup. HashMap would accept a null key, but nothing is
    // stored under null, so the answer would be 0 either way.
    if (tag == null) {
      return 0;
    }
    // Lookup is an exact, case-sensitive string match. For example, "layout/item_player_0" gives
    // R.layout.item_player, while "layout/item_player_1" or "layout/Item_player_0" gives null.
    Integer layoutId = tagToLayoutId.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing tag is turned into 0
    // before the int is returned.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The name of a binding variable id: 0 is "_all", BR.viewModel is "viewModel"; null for others.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is answered as "_all" before any BR field is consulted.
    if (localId == 0) {
      return "_all";
    }
    // The comparison reads BR.viewModel's value, so whatever integer that field holds, that id and
    // only that one, apart from 0 handled above, maps to "viewModel".
    if (localId == BR.viewModel) {
      return "viewModel";
    }
    // Any other id, including ids that only the mappers from collectDependencies know about,
    // yields null here.
    return null;
  }

  /**
   * Lists other mappers for the data-binding library to consult alongside this one: here, a single
   * instance of the library's baseAdapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance and a new list are created on every call, so changing the returned
    // list does not affect later calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
