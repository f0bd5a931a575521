/*
 * Hosts the app's screens. On a fresh start it picks the first screen from the onboarding flag and
 * the login state, and it connects view-model LiveData to observers that swap the background
 * image, fade the list and overlay, and switch the back icon. An exercise id can arrive as an
 * intent extra. onCreated and onResume clear the stored intent before handling it, and onNewIntent
 * stores a new one so the next onResume handles it. The activity also acts as the repository's
 * error listener, turning network failures into messages or, for HTTP 401, a login dialog.
 */
package de.sollatec.kitu.ui.main

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import app.api.ErrorListener
import app.api.TreasureMapRepository
import app.navigation.BackgroundStyle
import app.navigation.BaseActivity
import app.navigation.ButtonData
import app.navigation.DialogData
import app.navigation.Navigator
import app.navigation.NavigationData
import app.databinding.MainActivityBinding
import app.ui.onboarding.OnboardingFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.sollatec.kitu.R
import login.LoginFragment
import de.sollatec.kitu.ui.welcome.WelcomeFragment
import app.util.SecureStorage
import adapter.ListItemModel
import logging.Logger
import util.MessageUtil
import retrofit2.HttpException
import java.net.UnknownHostException
import app.ui.profileoverview.ProfileOverviewFragment

class MainActivity : BaseActivity<MainActivityBinding, MainViewModel>(), ErrorListener {
	override val layoutId: Int = R.layout.activity_main
	override val viewModelSupplier: () -> MainViewModel = { MainViewModel(application) }

	/**
	 * Run after every overlay fade finishes, in insertion order. This class never removes entries,
	 * so a callback that is added once also runs after each later fade.
	 */
	val afterAnimationCallbacks = arrayListOf<() -> Unit>()

	/**
	 * Registered as a field initializer because registerForActivityResult must be called before
	 * the activity starts. The result is only logged.
	 */
	private val notificationPermissionLauncher =
		registerForActivityResult(RequestPermission()) { granted ->
			logPermissionResult(granted)
		}

	override fun onCreated(isRestored: Boolean) {
		super.onCreated(isRestored)
		this.viewModel.events.set(ListItemModel(application, this, viewModel::cancelProfileSelection))
		observeOverlayFade()
		viewModel.selectionState.observe(this, NavigationIconObserver())
		viewModel.overviewItems.observe(this, BackgroundObserver())
		// Skipped on restore so that a restored screen is not replaced by the start screen.
		if (isRestored.not()) this.navigateToStartDestination()
		intent?.let {
			// The intent is cleared before it is handled, so onResume does not handle the same
			// intent again.
			setIntent(null)
			handleExerciseIntent(it)
		}
		adjustStatusBarHeight()
	}

	private fun handleExerciseIntent(intent: Intent?) {
		if (intent == null) return
		// -1 marks a missing extra. For example, an extra of 12 loads exercise 12, while no extra
		// gives -1 and nothing happens.
		val exerciseId = intent.getIntExtra("extra_exercise_id", -1)
		// When logged out, the exercise is not loaded. The intent was already cleared by the
		// caller, so it is not retried later.
		if (TreasureMapRepository.getInstance().isLoggedIn() && exerciseId != -1) {
			// Removing the extra stops the same Intent object from loading the exercise a second
			// time.
			intent.removeExtra("extra_exercise_id")
			viewModel.loadExercise(exerciseId)
		}
	}

	private fun requestNotificationPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
			!= PackageManager.PERMISSION_GRANTED
		) {
			// POST_NOTIFICATIONS is only a runtime permission from API 33. Below that, the check
			// reports it as not granted, and this guard keeps the request from being launched.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
			}
		}
	}

	private fun setBackgroundImage(background: BackgroundStyle) = binding.avatarImage.apply {
		when(background) {
			BackgroundStyle.Green -> setImageResource(R.drawable.background_4_green)
			BackgroundStyle.Clouds -> setImageResource(R.drawable.background_1_cloud_normal)
			BackgroundStyle.CloudsLight -> setImageResource(R.drawable.background_2_cloud_light)
			BackgroundStyle.CloudsLightBlur -> setImageResource(R.drawable.background_2_cloud_light_blur)
			BackgroundStyle.GreenSun -> setImageResource(R.drawable.background_3_cloud_green_sun)
			BackgroundStyle.GreenSunBlur -> setImageResource(R.drawable.background_3_cloud_green_sun_blur)
		}
	}

	private fun observeOverlayFade() = viewModel.loadingState.observe(this, OverlayFadeObserver())

	private fun navigateToStartDestination() {
		// The flag defaults to false, so a missing preference sends the user to onboarding. Every
		// start screen is added without a back stack entry.
		if (SecureStorage.preferences.getBoolean("onboarding_skipped", false).not()) {
			viewModel.navigate(NavigationData(OnboardingFragment::class.java, addToBackStack = false))
		} else when (TreasureMapRepository.getInstance().isLoggedIn()) {
			true -> viewModel.navigate(NavigationData(ProfileOverviewFragment::class.java, addToBackStack = false))
			false -> viewModel.navigate(NavigationData(WelcomeFragment::class.java, addToBackStack = false))
		}
	}

	companion object {
		private fun logPermissionResult(isGranted: Boolean) =
			Logger.forest.logError(null, "Push Notification permission granted: $isGranted")
	}

	/**
	 * Unknown-host errors show a message and are recorded in Crashlytics. HTTP 401 opens a dialog
	 * that leads to login. Other HTTP codes only reach the debug log, and any other throwable
	 * shows a generic error.
	 */
	override fun onError(throwable: Throwable) {
		Logger.forest.logDebug("Error occured: $throwable")
		if (throwable is UnknownHostException) {
			MessageUtil.showMessage(getString(R.string.error_unknown_host))
			FirebaseCrashlytics.getInstance().recordException(throwable)
		} else if (throwable is HttpException) {
			if(throwable.code() == 401) {
				Navigator.showDialogFromData(
					DialogData(
						getString(R.string.login),
						getString(R.string.logout_text),
						arrayListOf(
							ButtonData(getString(R.string.dialog_button_ok), {
								// Clearing the back stack means that back from the login screen
								// cannot return to screens of the old session.
								Navigator.navigateTo(
									NavigationData(
										LoginFragment::class.java,
										addToBackStack = false,
										clearBackStack = true
									)
								)
							})
						),
						false
					)
				)
			}
		} else MessageUtil.showMessage(getString(R.string.error_unknown))
	}

	override fun onBackPressed() {
		// Expects profileMode to hold a value. If navigationHost is null, the comparison with
		// false fails and nothing is popped. popBackStack runs only when the host reports that it
		// did not handle back.
		if (viewModel.profileMode.value!!) viewModel.toggleProfileMode()
		else if (navigationHost?.handleBackPressed() == false) Navigator.popBackStack()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// From here on, repository failures are delivered to onError.
		TreasureMapRepository.getInstance().setErrorListener(this)
		requestNotificationPermission()
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// Stored so that onResume, which follows onNewIntent, picks up the exercise extra.
		setIntent(intent)
	}

	override fun onResume() {
		super.onResume()
		intent?.let {
			setIntent(null)
			handleExerciseIntent(it)
		}
	}

	private inner class BackgroundObserver : Observer<BackgroundStyle?> {
		override fun onChanged(background: BackgroundStyle?) {
			background?.let { setBackgroundImage(it) }
		}
	}

	// Fades the profiles toolbar and the overlay in or out, then runs the queued callbacks.
	private inner class OverlayFadeObserver : Observer<Boolean?> {
		override fun onChanged(visible: Boolean?) {
			visible?.let {
				AnimatorSet().apply {
					duration = 400
					// Both views fade to the same target: 1 when shown, 0 when hidden.
					val alpha = if (it) 1f else 0f
					playTogether(
						ObjectAnimator.ofFloat(binding.itemList, "alpha", alpha),
						ObjectAnimator.ofFloat(binding.overlayFrame, "alpha", alpha)
					)
					// Runs at animation start. Views become visible before fading in.
					// Clickability, and focusability on API 26+, change at once, so fading-out
					// views stop taking input right away.
					val prepareView: View.() -> Unit = {
						if (it) this.visibility = View.VISIBLE
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							this.setFocusable(if (it) View.FOCUSABLE else View.NOT_FOCUSABLE)
						}
						this.isClickable = it
					}
					// Runs at animation end. Views are set to GONE only after the fade-out
					// finishes, and alpha is pinned to the target value.
					val finishView: View.() -> Unit = {
						if (it.not()) this.visibility = View.GONE
						this.alpha = alpha
					}
					addListener(object : AnimatorListenerAdapter() {
						override fun onAnimationStart(animation: Animator) {
							super.onAnimationStart(animation)
							binding.itemList.prepareView()
							binding.overlayFrame.prepareView()
						}

						override fun onAnimationEnd(animation: Animator) {
							super.onAnimationEnd(animation)
							binding.itemList.finishView()
							binding.overlayFrame.finishView()
							// Callbacks run only after both views have reached their final state.
							for (callback in afterAnimationCallbacks) callback.invoke()
						}
					})
					start()
				}
			}
		}
	}

	// Shows the close icon right away; the back icon is restored after a short delay.
	private inner class NavigationIconObserver : Observer<Boolean?> {
		override fun onChanged(selected: Boolean?) {
			selected?.let {
				if (it) {
					binding.backButton.setImageDrawable(
						ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_close_16dp)
					)
				} else Handler(Looper.getMainLooper()).postDelayed({
					binding.backButton.setImageDrawable(
						ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_back_blue)
					)
				}, 700L)
			}
		}

	}

	fun adjustStatusBarHeight() {
		// Looks up the platform's status-bar dimension. getIdentifier returns 0 when it is absent,
		// and then the app's own portrait value is used.
		val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
		val statusBarHeight = if (resourceId > 0) {
			resources.getDimensionPixelSize(resourceId)
		} else {
			resources.getDimensionPixelOffset(R.dimen.status_bar_height_portrait)
		}
		val divider = binding.divider
		// The divider takes the status bar's height, which reserves that space at the top of the
		// layout.
		divider.layoutParams = divider.layoutParams.apply {
			height = statusBarHeight
		}
	}
}
