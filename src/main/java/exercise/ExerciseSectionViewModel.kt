package exercise

import androidx.lifecycle.v_2

/**
 * Each section starts out visible until a subclass or caller hides it.
 */
open class ExerciseSectionViewModel(
    val exerciseViewModel: ExerciseViewModel
) {
    val visible = v_2<Boolean>()

    init {
        visible.n(true)
    }

}
