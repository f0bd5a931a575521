package treasuremap

import android.animation.LayoutTransition
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.treasuremap.TrMapViewModel
import de.sollatec.kitu.ui.treasuremap.widgets.MapView
import app.databinding.TreasureMapBinding
import l9.ExerciseType
import la.PlayerRepository
import lb.SimpleTransitionListener
import logging.Logger
import app.navigation.BaseFragment
import obvadex.ExerciseDetailAnimationFragment
import braririo.ExerciseDetailIllustrationFragment
import y9.ExerciseDetailTextFragment
import za.ExerciseFragment

class TrMapFragment :
    BaseFragment<TreasureMapBinding, TrMapViewModel>(TrMapViewModel::class.java) {

  private val playerSource = PlayerRepository

  val player: Player
    get() = playerSource.getPlayer()

  override fun getLayoutId(): Int = R.layout.fragment_trmap_map

  override fun onDestroyView() {
    viewModel.resetState()
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Coming back to the screen replaces an Error state with the state that came before it, so the
    // flow resumes instead of staying on the error.
    if (viewModel.state.value == TrMapViewModel.ViewState.Error) viewModel.state.value = viewModel.previousState
    viewModel.hideLoading()
  }

  override fun onPause() {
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

    viewModel.resetEvent.observe(this) {
      val map = viewModel.treasureMap
      // Exercises are ordered by listPosition and indexed by currentCount, which must be below the
      // list size. Example: positions [3, 1, 2] with currentCount 1 select the exercise at
      // position 2.
      val tmMap =
        map.treasureMapExercises.sortedWith(Comparator { i1, i2 ->
          compareValues(
            i1.listPosition,
            i2.listPosition
          )
        })[map.treasureMapProgress.currentCount]
      // With duplicate ids the last match wins. With no match, exercise is null, which the !!
      // below does not allow.
      val exercise = viewModel.exercises.lastOrNull { it.id == tmMap.exerciseId }
      val args = Pair(
        exercise,
        2
      )
      // The fourth argument of startFragment is left at its default value
      when (exercise!!.exerciseType) {
        // Exercise types other than these three start no fragment.
        ExerciseType.ANIMATION -> startFragment(
          ExerciseDetailAnimationFragment::class.java,
          args,
          1
        )
        ExerciseType.TEXT -> startFragment(
          ExerciseDetailTextFragment::class.java,
          args,
          1
        )
        ExerciseType.ILLUSTRATION -> startFragment(
          ExerciseDetailIllustrationFragment::class.java,
          args,
          1
        )
        else -> {}
      }
    }

    viewModel.doneEvent.observe(this) {
      binding.mapView.setMarkerIsAnimating(true)
      binding.mapView.invalidate()
      binding.mapView.positionStartButton()
      // The marker animation starts 200 ms after the redraw and button placement are queued, on
      // the main looper.
      Handler(Looper.getMainLooper()).postDelayed({ binding.mapView.animateMarker() }, 200)
    }

    viewModel.messageEvent.observe(this) {
      if (it == null) return@observe
      // Cleared here so the contentLayout listener does not forward the same update again.
      viewModel.deactivated = false
      startFragment(
        ExerciseFragment::class.java,
        it,
        2,
        false
      )
    }

    viewModel.refreshEvent.observe(this) {
      binding.mapView.setImageBitmap(viewModel.currentMapBitmap)
      binding.mapView.invalidate()
      binding.mapView.positionStartButton()
      Handler(Looper.getMainLooper()).postDelayed(
        {
          if (binding.mapView != null)
            binding.mapView.animateMarker()
        },
        200
      )
    }

    viewModel.generatingEvent.observe(this) {
      val builder = de.sollatec.kitu.ui.treasuremap.widgets.MapBuilder(viewModel.treasureMap)

      // Exercises ready: rebuild the geometry and move on to UploadingGeometry. Otherwise: only
      // draw the bitmap and move on to RequestingExercises.
      if (viewModel.exercisesReady) {
        Logger.e("Map is either outdated or empty, creating it from scratch")
        kb.c_2.a(
          viewModel.disposables,
          builder.buildGeometry()
            .k(sb.a_2.a())
            .n(gc.a_2.a())
            .l(
              { result: MapView.TrMapConstructionResult ->
                player.setMap(result.bitmap)
                viewModel.geometry = result.geometry
                viewModel.state.value = TrMapViewModel.ViewState.UploadingGeometry
                viewModel.hideLoading()
              },
              { error: Throwable ->
                viewModel.showError(error.localizedMessage)
              }
            )
        )
      } else {
        Logger.e("Map is ok, drawing it")
        kb.c_2.a(
          viewModel.disposables,
          builder.buildBitmap()
            .k(sb.a_2.a())
            .n(gc.a_2.a())
            .l(
              { bitmap: Bitmap ->
                player.setMap(bitmap)
                viewModel.state.value = TrMapViewModel.ViewState.RequestingExercises
                viewModel.hideLoading()
              },
              { error: Throwable ->
                viewModel.showError(error.localizedMessage)
              }
            )
        )
      }
    }

    when {
      // A pending result is used once, then cleared and the state reset. Otherwise a Done state is
      // redrawn after the view is recreated.
      result != null -> {
        result = null
        viewModel.resetState()
      }
      viewModel.state.value == TrMapViewModel.ViewState.Done -> viewModel.refreshEvent.call()
    }

    val animationListener = object : SimpleTransitionListener {
      override fun endTransition(
        transition: LayoutTransition,
        container: ViewGroup,
        view: View,
        updateType: Int
      ) {
        if (updateType == LayoutTransition.DISAPPEARING) {
          // A pending edit takes priority over forwarding the update. updateEvent must hold a
          // value whenever deactivated is set.
          if (viewModel.pendingEdit) {
            viewModel.pendingEdit = false
            viewModel.requestReset()
          } else if (viewModel.deactivated)
            viewModel.messageEvent.postValue(viewModel.updateEvent.value!!)
        }

      }
    }

    binding.bottomLayout.layoutTransition = LayoutTransition()
    binding.bottomLayout.layoutTransition.addTransitionListener(object : SimpleTransitionListener {
      override fun endTransition(
        transition: LayoutTransition,
        container: ViewGroup,
        view: View,
        updateType: Int
      ) {
        if (updateType == LayoutTransition.DISAPPEARING) {
          // Clearing updateEvent here stops a finished update from being sent again.
          viewModel.updateEvent.postValue(null)
        }
      }
    })

    binding.contentLayout.layoutTransition = LayoutTransition()
    binding.contentLayout.layoutTransition.addTransitionListener(animationListener)
  }
}
