/*
 * Runs the treasure-map screen by reacting to view-model events. A reset event opens the detail
 * screen for the current exercise, and a message event opens an exercise screen. Done and refresh
 * events redraw the map and animate its marker, and a generating event builds the map on an io
 * thread. Player state, the view-model state LiveData and `viewModel.disposables` are shared
 * across these paths. Observers are registered before a pending `result` or a `Done` state is
 * handled, so the refresh that the `Done` branch triggers is seen.
 */
package treasuremap

import android.animation.LayoutTransition
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.treasuremap.TrMapViewModel
import de.sollatec.kitu.ui.treasuremap.widgets.MapView
import app.databinding.TreasureMapBinding
import exercisetype.ExerciseType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import players.PlayerRepository
import lb.SimpleTransitionListener
import logging.Logger
import app.navigation.BaseFragment
import obvadex.ExerciseDetailAnimationFragment
import braririo.ExerciseDetailIllustrationFragment
import textdetail.ExerciseDetailTextFragment
import za.ExerciseFragment

class TrMapFragment :
    BaseFragment<TreasureMapBinding, TrMapViewModel>(TrMapViewModel::class.java) {

  private val playerSource = PlayerRepository

  /**
   * Read from the repository on every access, never cached here.
   */
  val player: Player
    get() = playerSource.currentPlayer

  override val layoutId: Int = R.layout.fragment_trmap_map

  // On onDestroy, not onDestroyView: the map and its state outlive the view while an exercise or
  // the category choice is shown over it, so their results find the map (onResultCode).
  override fun onDestroy() {
    viewModel.reset()
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // An `Error` state left from before the pause is rolled back to the state before it.
    if (viewModel.getStateLive().value == TrMapViewModel.ViewState.Error) viewModel.getStateLive().value = viewModel.previousStateValue
    viewModel.hideLoading()
  }

  override fun onPause() {
    // Both values are posted, so loading and error are cleared on a later main-thread pass, not at
    // once.
    viewModel.loadingState.postValue(false)
    viewModel.errorState.postValue("")
    super.onPause()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(
      view,
      savedInstanceState
    )

    viewModel.resetEventLive.observe(viewLifecycleOwner, Observer<Unit?> {
      val map = viewModel.getTreasureMapValue()
      // Exercises are ordered by `listPosition` and picked by progress count: with a count of 2,
      // the third in position order is taken. The count must be below the number of exercises.
      val tmMap =
        map.treasureMapExercises.sortedWith(Comparator { i1, i2 ->
          compareValues(
            i1.listPosition,
            i2.listPosition
          )
        })[map.treasureMapProgress.currentCount]
      // If several exercises share the id, the last one in the list wins.
      val exercise = viewModel.exercisesList.lastOrNull { it.id == tmMap.exerciseId }
      val args = Pair(
        exercise,
        2
      )
      // The fourth argument of startFragmentForResult is left at its default value
      when (exercise!!.getExerciseType()) {
        ExerciseType.ANIMATION -> startFragmentForResult(
          ExerciseDetailAnimationFragment::class.java,
          args,
          1
        )
        ExerciseType.TEXT -> startFragmentForResult(
          ExerciseDetailTextFragment::class.java,
          args,
          1
        )
        ExerciseType.ILLUSTRATION -> startFragmentForResult(
          ExerciseDetailIllustrationFragment::class.java,
          args,
          1
        )
        else -> {}
      }
    })

    viewModel.doneEventLive.observe(viewLifecycleOwner, Observer<Unit?> {
      // The flag is set and the view redrawn first, so the marker is drawn as animating before
      // `animateMarker` runs 200 ms later on the main looper.
      binding.mapView.markerIsAnimating = true
      binding.mapView.invalidate()
      binding.mapView.positionStartButton()
      Handler(Looper.getMainLooper()).postDelayed({ binding.mapView.animateMarker() }, 200)
    })

    viewModel.messageEventLive.observe(viewLifecycleOwner) {
      if (it == null) return@observe
      // Clearing the flag stops the content-layout listener from posting this message again.
      viewModel.setDeactivated(false)
      startFragmentForResult(
        ExerciseFragment::class.java,
        it,
        2
      )
    }

    viewModel.refreshEventLive.observe(viewLifecycleOwner, Observer<Unit?> {
      // Redraws from the bitmap held by the view model, then animates the marker in the same way
      // as the done event.
      binding.mapView.setImageBitmap(viewModel.currentMapBitmap)
      binding.mapView.invalidate()
      binding.mapView.positionStartButton()
      Handler(Looper.getMainLooper()).postDelayed(
        {
          // Skipped once the view is gone (another screen replaced the map meanwhile).
          if (this@TrMapFragment.view != null)
            binding.mapView.animateMarker()
        },
        200
      )
    })

    viewModel.generatingEventLive.observe(viewLifecycleOwner, Observer<Unit?> {
      val builder = binding.mapView.MapBuilder(viewModel.getTreasureMapValue())

      // When the flag is true, full geometry is built and the state moves to `UploadingGeometry`.
      // Otherwise only the bitmap is drawn and the state moves to `RequestingExercises`. Either
      // way the work runs on io, results come back on the main thread, and failures go to
      // `handleError`.
      if (viewModel.getExercisesReadyValue()) {
        Logger.logError(null, "Map is either outdated or empty, creating it from scratch")
        // The subscription is kept in the view model's disposables, not tied to this view.
        viewModel.disposables.add(
          builder.buildGeometry()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
              { result: MapView.TrMapConstructionResult ->
                player.map = result.bitmap
                viewModel.geometry = result.geometry
                viewModel.getStateLive().value = TrMapViewModel.ViewState.UploadingGeometry
                viewModel.hideLoading()
              },
              { error: Throwable ->
                viewModel.handleError(error.localizedMessage ?: "")
              }
            )
        )
      } else {
        Logger.logError(null, "Map is ok, drawing it")
        viewModel.disposables.add(
          builder.buildBitmapAsync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
              { bitmap: Bitmap ->
                player.map = bitmap
                viewModel.getStateLive().value = TrMapViewModel.ViewState.RequestingExercises
                viewModel.hideLoading()
              },
              { error: Throwable ->
                viewModel.handleError(error.localizedMessage ?: "")
              }
            )
        )
      }
    })

    when {
      // A pending result is consumed once, then the map restarts through `reset`.
      result != null -> {
        result = null
        viewModel.reset()
      }
      viewModel.getStateLive().value == TrMapViewModel.ViewState.Done -> viewModel.refreshEventLive.call()
    }

    val animationListener = object : SimpleTransitionListener {
      override fun endTransition(
        transition: LayoutTransition,
        container: ViewGroup,
        view: View,
        updateType: Int
      ) {
        // A pending edit takes priority: its flag is cleared and a reset is requested. Only while
        // deactivated is the current update event value (which must be non-null) reposted as a
        // message, which opens the exercise screen.
        if (updateType == LayoutTransition.DISAPPEARING) {
          if (viewModel.pendingEditValue) {
            viewModel.setPendingEdit(false)
            viewModel.requestReset()
          } else if (viewModel.isDeactivated)
            viewModel.messageEventLive.postValue(viewModel.updateEventLive().value!!)
        }

      }
    }

    // A fresh `LayoutTransition` is set first so that the listener has a transition to attach to.
    binding.bottomLayout.layoutTransition = LayoutTransition()
    binding.bottomLayout.layoutTransition.addTransitionListener(object : SimpleTransitionListener {
      override fun endTransition(
        transition: LayoutTransition,
        container: ViewGroup,
        view: View,
        updateType: Int
      ) {
        if (updateType == LayoutTransition.DISAPPEARING) {
          // When bottom-layout children finish disappearing, the update event is cleared.
          viewModel.updateEventLive().postValue(null)
        }
      }
    })

    binding.contentLayout.layoutTransition = LayoutTransition()
    binding.contentLayout.layoutTransition.addTransitionListener(animationListener)
  }
}
