/*
 * A card item that picks layout item_exercise_illustration_one, and at every bind points the stop
 * and exit actions of its inner viewModel at the inherited skip and back handlers.
 */
package illustrationitem

import app.exercise.anim.ExpandableExerciseItem
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Exercise
import io.reactivex.disposables.CompositeDisposable

/**
 * List card of an illustration exercise (layout item_exercise_illustration_one).
 */
class ExerciseViewModel(exercise: Exercise, disposable: CompositeDisposable) :
    ExpandableExerciseItem(exercise, disposable) {

    override val layoutResId: Int = R.layout.item_exercise_illustration_one

    override fun onBindHook() {
        super.onBindHook()
        // Assigned after super.onBindHook, so these handlers replace whatever the base hook set.
        viewModel.actions.onStopClick = this::onSkipButtonClicked
        viewModel.actions.onExitClick = this::onBackButtonClicked
    }
}
