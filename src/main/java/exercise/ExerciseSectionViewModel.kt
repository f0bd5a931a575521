/*
 * Base section that keeps its parent ExerciseViewModel and a visible flag, which starts true.
 */
package exercise

import androidx.lifecycle.MutableLiveData

open class ExerciseSectionViewModel(
    val exerciseViewModel: ExerciseViewModel
) {
    val visible = MutableLiveData<Boolean>()

    init {
        visible.value = true
    }

}
