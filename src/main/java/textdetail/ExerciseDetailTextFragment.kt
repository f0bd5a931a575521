package textdetail

import app.databinding.ExerciseDetailBinding4
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.exercise.detail.text.ExerciseDetailTextViewModel
import exercise.detail.ExerciseDetailFragment

/**
 * Detail screen of a text exercise; the result is Pair(exercise, index) as for the other detail
 * screens.
 */
class ExerciseDetailTextFragment :
    ExerciseDetailFragment<ExerciseDetailBinding4, ExerciseDetailTextViewModel>(
        ExerciseDetailTextViewModel::class.java
    ) {
    override val layoutId = R.layout.fragment_exercise_detail_text
}
