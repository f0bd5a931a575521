/*
 * Shows the animated exercise detail and ties video playback to the fragment lifecycle. Playback
 * stops on pause and restarts on resume, but only while the exercise store reports the exercise as
 * started.
 */
package obvadex

import com.google.android.exoplayer2.ExoPlayer
import app.databinding.ExerciseDetailBindingBase
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.exercise.detail.animation.ExerciseDetailAnimationViewModel
import exercise.ExerciseViewModel
import exercise.detail.ExerciseDetailFragment

class ExerciseDetailAnimationFragment :
	ExerciseDetailFragment<ExerciseDetailBindingBase, ExerciseDetailAnimationViewModel>(
		ExerciseDetailAnimationViewModel::class.java
	) {

	override fun onPause() {
		super.onPause()

		// The safe cast and call do nothing when no player is set yet.
		if (viewModel.exerciseStore.state == ExerciseViewModel.ExerciseState.STARTED) {
			(viewModel.player.value as ExoPlayer?)?.playWhenReady = false
		}
	}

	override fun onResume() {
		super.onResume()
		if (viewModel.exerciseStore.state == ExerciseViewModel.ExerciseState.STARTED) {
			(viewModel.player.value as ExoPlayer?)?.playWhenReady = true
		}
	}

	override val layoutId = R.layout.fragment_exercise_detail_animation

}
