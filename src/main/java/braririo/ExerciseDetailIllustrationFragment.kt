/*
 * Shows the illustration version of an exercise's detail screen by plugging its own view model and
 * layout into the shared exercise detail fragment base.
 */
package braririo

import app.databinding.ExerciseDetailIllustrationBinding
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.exercise.detail.illustration.ExerciseDetailIllustrationViewModel
import exercise.detail.ExerciseDetailFragment

class ExerciseDetailIllustrationFragment :
	ExerciseDetailFragment<ExerciseDetailIllustrationBinding, ExerciseDetailIllustrationViewModel>(
		ExerciseDetailIllustrationViewModel::class.java
	) {
	override val layoutId = R.layout.fragment_exercise_detail_illustration
}
