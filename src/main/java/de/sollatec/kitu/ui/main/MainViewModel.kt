package de.sollatec.kitu.ui.main

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.databinding.m_2
import androidx.lifecycle.v_2
import androidx.lifecycle.w_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.R.id.action_exercises
import de.sollatec.kitu.R.id.action_fortune_wheel
import de.sollatec.kitu.R.id.action_more
import de.sollatec.kitu.R.id.action_overview
import de.sollatec.kitu.R.id.action_teasure_map
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseViewModel
import fortunewheel.FortuneWheelFragment
import java.util.NoSuchElementException
import util.addIfPresent
import repository.ListItemModel
import repository.PlayerRepository
import repository.SettingsRepository
import app.ui.more.MoreFragment
import app.api.TreasureMapRepository
import app.navigation.BackgroundStyle
import app.navigation.NavigationData
import app.navigation.OptionsItemConfig
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig
import app.exercise.ui.ExerciseCategorySelectionFragment
import obvadex.ExerciseDetailAnimationFragment
import app.ui.profileoverview.ProfileOverviewFragment
import treasuremap.TrMapFragment

/**
 * Holds the main screen's toolbar and bottom bar state; applyState copies a ToolbarConfig into the
 * observable fields below.
 */
class MainViewModel(application: Application) : BaseViewModel(application) {

	/**
	 * Set to a no-op in init and replaced by every applied ToolbarConfig, so tab callbacks before
	 * the first state do nothing.
	 */
	private var onTabSelected: (Int) -> Unit

	private val playerRepo = PlayerRepository
	private val settingsRepo = SettingsRepository

	val guest = v_2<Boolean>()
	val online = v_2<Boolean>()

	val loading = v_2<Boolean>()
	val active = v_2<Boolean>()
	val title = v_2<String>()
	val primarySet = v_2<Boolean>()
	val primary = v_2<OptionsItemConfig>()
	val secondarySet = v_2<Boolean>()
	val secondary = v_2<OptionsItemConfig>()
	val selecting = v_2<Boolean>()
	val selectionState = SingleLiveEvent<Boolean>()

	val loadingState = SingleLiveEvent<Boolean>()
	val overviewItems = SingleLiveEvent<BackgroundStyle>()

	var enabled = v_2<Boolean>()
		private set
	var profileMode = v_2<Boolean>()
		private set
	private var visible = v_2<Boolean>()

	private var state: ToolbarConfig? = null
	private var selectedMenuId = action_overview

	val navigationListener =
		BottomNavigationView.OnNavigationItemSelectedListener { item ->
			selectedMenuId = item.itemId
			// The returned flag decides whether the bottom bar marks the item as selected;
			// selectedMenuId is stored even when the selection is refused.
			selectDestination(selectedMenuId)
		}

	private fun selectDestination(itemId: Int): Boolean {
		try {
			// Read only to check that a player exists; without one the tab change is refused and
			// nothing navigates.
			playerRepo.currentPlayer
		} catch (ex: NoSuchElementException) {
			return false
		}

		when (itemId) {
			action_fortune_wheel -> {
				navigate(NavigationData(FortuneWheelFragment::class.java, addToBackStack = false, replace = true))
				return true
			}
			action_overview -> {
				navigate(NavigationData(ProfileOverviewFragment::class.java, addToBackStack = false, replace = true))
				return true
			}
			action_more -> {
				navigate(NavigationData(MoreFragment::class.java, addToBackStack = false, replace = true))
				return true
			}
			action_teasure_map -> {
				navigate(NavigationData(TrMapFragment::class.java, addToBackStack = false, replace = true))
				return true
			}
			action_exercises -> {
				navigate(NavigationData(ExerciseCategorySelectionFragment::class.java, addToBackStack = false, replace = true))
				return true
			}
		}

		// Item ids not listed above are refused without navigating.
		return false
	}

	val events = m_2<ListItemModel>()

	val currentPlayerData: m_2<Player>
		get() = playerRepo.currentPlayerData

	val currentPlayer: Player
		get() = playerRepo.currentPlayer

	val points: m_2<Int>
		get() = playerRepo.pointsData

	val score: m_2<Int>
		get() = playerRepo.scoreData

	val settingLabel: v_2<String>
		get() = settingsRepo.settingLabel

	val settingEnabled: v_2<Boolean>
		get() = settingsRepo.settingEnabled

	private fun onVisibilityChanged(visibility: Boolean?) {
		if (visibility != null) {
			loadingState.n(visibility)
		}
	}

	fun applyState(state: ToolbarConfig?) {
		this.state = state
		// A null config is stored but leaves every field at its previous value.
		if (state != null) {
			enabled.l(state.enabled)
			online.l(state.online)
			guest.l(state.guest)
			title.l(state.title)
			selecting.l(state.selecting)

			active.l(state.active)
			loading.l(state.loading)

			// Reset before the optional check so a config without a primary item clears the flag;
			// primary itself keeps its last value.
			primarySet.l(false)
			overviewItems.n(state.backgroundStyle)
			state.primary?.let {
				primarySet.l(true)
				primary.l(it)
			}

			// Same reset rule as the primary item.
			secondarySet.l(false)
			state.secondary?.let {
				secondarySet.l(true)
				secondary.l(it)
			}

			visible.l(state.visible)

			subtitle.l(state.bottomNav.subtitle)
			footer.l(state.bottomNav.footer)
			highlighted.l(state.bottomNav.highlighted)
			onTabSelected = state.bottomNav.onTabSelected

			showTab(state.bottomNav.selectedTab)
		}
	}

	/**
	 * Load an exercise
	 *
	 * @param exerciseId Id of the exercise
	 */
	fun loadExercise(exerciseId: Int) {
		val repo = TreasureMapRepository.getInstance()
		disposables.addIfPresent(
			repo.getExercise(exerciseId)
				.subscribe({ exercise ->
					navigate(
						NavigationData(
							ExerciseDetailAnimationFragment::class.java,
							arguments = Pair(exercise, 1),
							replace = true
						)
					)
				}, repo::handleError)
		)
	}

	@Suppress("unused")
	fun cancelProfileSelection() {
		if (profileMode.e() == true) {
			title.l(savedTitle)
			selecting.l(false)
			loading.l(true)
			visible.l(false)
			profileMode.n(false)
			selectionState.n(false)
		}
	}

	fun toggleProfileMode() {

		profileMode.n(!profileMode.e()!!)
		profileMode.e()?.let { isProfileMode ->
			if (isProfileMode) {
				// The title shown before entering profile mode is kept so leaving restores it;
				// cancelProfileSelection restores it the same way.
				savedTitle = title.e()
				title.l(MainApplication.appContext.getString(R.string.general_select_profile))
				selecting.l(true)
				loading.l(false)
				visible.l(true)
			} else {
				title.l(savedTitle)
				selecting.l(false)
				loading.l(true)
				visible.l(false)
			}
			selectionState.n(isProfileMode)
		}
	}

	/**
	 * Selects bottom navigation tab one.
	 */
	fun selectTabOne() {
		showTab(1)
		// The bar is updated before the callback runs.
		onTabSelected(1)
	}

	/**
	 * Selects bottom navigation tab two.
	 */
	fun selectTabTwo() {
		showTab(2)
		onTabSelected(2)
	}

	/**
	 * Update the visibility of the navigation bar sections and colors
	 *
	 * @param activeTab The active bottom bar tab
	 */
	fun showTab(activeTab: Int) {
		// Both sections are reset to accented first and only the active one is then cleared; a tab
		// other than 1 or 2 leaves both accented.
		applyAccentColors()
		when (activeTab) {
			1 -> {
				bannerVisible.l(false)
				// -1 is the same value init sets as the default.
				leftColor.l(-1)
			}
			2 -> {
				sideBannerVisible.l(false)
				rightColor.l(-1)
			}
		}
	}

	/**
	 * Apply accent colors to bottom bar sections
	 */
	fun applyAccentColors() {
		bannerVisible.l(true)
		sideBannerVisible.l(true)
		leftColor.l(ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue))
		rightColor.l(ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue))
	}

	fun onProfileButtonClicked() {
		// In profile mode the button leaves that mode instead of going back.
		if (profileMode.e() == true) {
			toggleProfileMode()
		} else {
			popBackStack()
		}
	}

	override fun onCleared() {
		super.onCleared()

		// Undoes the registration of visibilityObserver made in init.
		visible.m(visibilityObserver)
	}

	/**
	 * Must stay declared above init: property initializers and init blocks run in source order, so
	 * a later declaration would still be null when init registers it.
	 */
	private val visibilityObserver = w_2<Boolean> { visibility ->
		onVisibilityChanged(visibility)
	}

	// ---- Bottom Bar ----

	val subtitle = v_2<String>()
	val footer = v_2<String>()
	val bannerVisible = v_2<Boolean>()
	val sideBannerVisible = v_2<Boolean>()

	val leftColor = v_2<Int>()
	val rightColor = v_2<Int>()

	val highlighted = v_2<Boolean>()

	private var savedTitle: String? = null

	init {
		// The listener has no initializer, so init must assign it before any tab is selected.
		onTabSelected = {}
		profileMode.n(false)
		selecting.n(false)

		visible.i(visibilityObserver)

		leftColor.n(-1)
		rightColor.n(-1)
		highlighted.n(false)

	}

}
