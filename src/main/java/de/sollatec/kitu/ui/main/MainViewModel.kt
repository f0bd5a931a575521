/*
 * Holds the state of the main screen's toolbar and bottom bar, and turns bottom-navigation
 * selections into fragment navigation. A screen's ToolbarConfig goes in through applyState, which
 * copies each field into the LiveData the layout observes and stores the tab callback that
 * selectTabOne and selectTabTwo call later. Profile mode is a toggle that swaps the title and the
 * selecting, loading and visible flags, and restores the saved title when it ends. Changes to the
 * private visible flag reach loadingState through a forever observer that is registered in init
 * and removed in onCleared.
 */
package de.sollatec.kitu.ui.main

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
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
import app.util.addIfPresent
import adapter.ListItemModel
import players.PlayerRepository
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

class MainViewModel(application: Application) : BaseViewModel(application) {

	/**
	 * Assigned in init, so it is never read before it holds a function; applyState replaces it
	 * with the callback of each new config.
	 */
	private var onTabSelected: (Int) -> Unit

	private val playerRepo = PlayerRepository
	private val settingsRepo = SettingsRepository

	val guest = MutableLiveData<Boolean>()
	val online = MutableLiveData<Boolean>()

	val loading = MutableLiveData<Boolean>()
	val active = MutableLiveData<Boolean>()
	val title = MutableLiveData<String>()
	val primarySet = MutableLiveData<Boolean>()
	val primary = MutableLiveData<OptionsItemConfig>()
	val secondarySet = MutableLiveData<Boolean>()
	val secondary = MutableLiveData<OptionsItemConfig>()
	val selecting = MutableLiveData<Boolean>()
	val selectionState = SingleLiveEvent<Boolean>()

	val loadingState = SingleLiveEvent<Boolean>()
	val overviewItems = SingleLiveEvent<BackgroundStyle>()

	var enabled = MutableLiveData<Boolean>()
		private set
	var profileMode = MutableLiveData<Boolean>()
		private set
	private var visible = MutableLiveData<Boolean>()

	private var state: ToolbarConfig? = null
	/**
	 * Remembers the last tapped menu id; it starts on the overview tab.
	 */
	private var selectedMenuId = action_overview

	/**
	 * Returning false from this listener leaves the tapped item unselected, which happens when
	 * there is no current player or the id is unknown.
	 */
	val navigationListener =
		BottomNavigationView.OnNavigationItemSelectedListener { item ->
			selectedMenuId = item.itemId
			selectDestination(selectedMenuId)
		}

	private fun selectDestination(itemId: Int): Boolean {
		try {
			// Only probes that a current player exists; reading it throws NoSuchElementException
			// when there is none, so no tab can be opened.
			playerRepo.currentPlayer
		} catch (ex: NoSuchElementException) {
			return false
		}

		// Every tab replaces the current fragment without a back stack entry, so switching tabs
		// never builds up history.
		when (itemId) {
			action_fortune_wheel -> {
				navigate(NavigationData(FortuneWheelFragment::class.java, addToBackStack = false, replaceCurrent = true))
				return true
			}
			action_overview -> {
				navigate(NavigationData(ProfileOverviewFragment::class.java, addToBackStack = false, replaceCurrent = true))
				return true
			}
			action_more -> {
				navigate(NavigationData(MoreFragment::class.java, addToBackStack = false, replaceCurrent = true))
				return true
			}
			action_teasure_map -> {
				navigate(NavigationData(TrMapFragment::class.java, addToBackStack = false, replaceCurrent = true))
				return true
			}
			action_exercises -> {
				navigate(NavigationData(ExerciseCategorySelectionFragment::class.java, addToBackStack = false, replaceCurrent = true))
				return true
			}
		}

		return false
	}

	val events = ObservableField<ListItemModel>()

	val currentPlayerData: ObservableField<Player>
		get() = playerRepo.player

	val currentPlayer: Player
		get() = playerRepo.currentPlayer

	val points: ObservableField<Int>
		get() = playerRepo.points

	val score: ObservableField<Int>
		get() = playerRepo.score

	val settingLabel: MutableLiveData<String>
		get() = settingsRepo.settingLabel

	val settingEnabled: MutableLiveData<Boolean>
		get() = settingsRepo.settingEnabled

	/**
	 * Null is ignored, so loadingState only ever fires true or false.
	 */
	private fun onVisibilityChanged(visibility: Boolean?) {
		if (visibility != null) {
			loadingState.setValue(visibility)
		}
	}

	/**
	 * Passing null stores null as the current state but leaves every LiveData at its old value.
	 */
	fun applyState(state: ToolbarConfig?) {
		this.state = state
		if (state != null) {
			enabled.postValue(state.enabled)
			online.postValue(state.online)
			guest.postValue(state.guest)
			title.postValue(state.title)
			selecting.postValue(state.selecting)

			active.postValue(state.active)
			loading.postValue(state.loading)

			// Reset first so a config without a primary item clears the flag; postValue keeps only
			// the last value before dispatch, so the flag ends true when the item is present.
			primarySet.postValue(false)
			// Unlike the other fields this is set synchronously, so applyState must run on the
			// main thread.
			overviewItems.setValue(state.backgroundStyle)
			state.primary?.let {
				primarySet.postValue(true)
				primary.postValue(it)
			}

			secondarySet.postValue(false)
			state.secondary?.let {
				secondarySet.postValue(true)
				secondary.postValue(it)
			}

			visible.postValue(state.visible)

			subtitle.postValue(state.bottomNav.subtitle)
			footer.postValue(state.bottomNav.footer)
			highlighted.postValue(state.bottomNav.highlighted)
			onTabSelected = state.bottomNav.onTabSelected

			// Runs after the fields above, so the colours follow the tab that the new config
			// selects.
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
							// The detail screen of the exercise's type, as the map and the wheel open it.
							when (exercise.getExerciseType()) {
								// The exercise is passed together with the number 1 in arguments,
								// and the screen replaces the current one.
								exercisetype.ExerciseType.ILLUSTRATION -> braririo.ExerciseDetailIllustrationFragment::class.java
								exercisetype.ExerciseType.TEXT -> textdetail.ExerciseDetailTextFragment::class.java
								else -> ExerciseDetailAnimationFragment::class.java
							},
							arguments = Pair(exercise, 1),
							replaceCurrent = true
						)
					)
				}, repo::handleError)
		)
	}

	@Suppress("unused")
	fun cancelProfileSelection() {
		// Does the same reset as leaving profile mode in toggleProfileMode, but only while profile
		// mode is on.
		if (profileMode.value == true) {
			title.postValue(savedTitle)
			selecting.postValue(false)
			loading.postValue(true)
			visible.postValue(false)
			profileMode.setValue(false)
			selectionState.setValue(false)
		}
	}

	fun toggleProfileMode() {

		// The non-null assertion relies on init having set profileMode to false.
		profileMode.setValue(!profileMode.value!!)
		profileMode.value?.let { isProfileMode ->
			if (isProfileMode) {
				// Saved before the title is replaced, so leaving the mode can restore it.
				savedTitle = title.value
				title.postValue(MainApplication.appContext.getString(R.string.general_select_profile))
				selecting.postValue(true)
				loading.postValue(false)
				visible.postValue(true)
			} else {
				title.postValue(savedTitle)
				selecting.postValue(false)
				loading.postValue(true)
				visible.postValue(false)
			}
			selectionState.setValue(isProfileMode)
		}
	}

	/**
	 * Selects bottom navigation tab one.
	 */
	fun selectTabOne() {
		showTab(1)
		// Calls the callback from the last applied config, or the empty function from init if none
		// has been applied.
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
		// Resets both sides to accent first; the chosen side is then posted again, and since the
		// last posted value wins, tab 1 hides the banner and sets leftColor to -1 while the right
		// side keeps its accent. Values other than 1 and 2 leave both sides in accent colour.
		applyAccentColors()
		when (activeTab) {
			1 -> {
				bannerVisible.postValue(false)
				leftColor.postValue(-1)
			}
			2 -> {
				sideBannerVisible.postValue(false)
				rightColor.postValue(-1)
			}
		}
	}

	/**
	 * Apply accent colors to bottom bar sections
	 */
	fun applyAccentColors() {
		bannerVisible.postValue(true)
		sideBannerVisible.postValue(true)
		leftColor.postValue(ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue))
		rightColor.postValue(ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue))
	}

	fun onProfileButtonClicked() {
		if (profileMode.value == true) {
			toggleProfileMode()
		} else {
			popBackStack()
		}
	}

	override fun onCleared() {
		super.onCleared()

		// observeForever has no lifecycle, so without this removal the observer would keep this
		// ViewModel alive after it is cleared.
		visible.removeObserver(visibilityObserver)
	}

	/**
	 * Declared above init so that it is already initialized when init registers it.
	 */
	private val visibilityObserver = Observer<Boolean> { visibility ->
		onVisibilityChanged(visibility)
	}

	// ---- Bottom Bar ----

	val subtitle = MutableLiveData<String>()
	val footer = MutableLiveData<String>()
	val bannerVisible = MutableLiveData<Boolean>()
	val sideBannerVisible = MutableLiveData<Boolean>()

	val leftColor = MutableLiveData<Int>()
	val rightColor = MutableLiveData<Int>()

	val highlighted = MutableLiveData<Boolean>()

	private var savedTitle: String? = null

	/**
	 * Kotlin runs initializers in order, so this block must stay below the fields it sets; moved
	 * higher, it would find them still null.
	 */
	init {
		onTabSelected = {}
		profileMode.setValue(false)
		selecting.setValue(false)

		visible.observeForever(visibilityObserver)

		leftColor.setValue(-1)
		rightColor.setValue(-1)
		highlighted.setValue(false)

	}

}
