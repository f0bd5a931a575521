/*
 * Shows fragment_exercise_overview with an ExerciseOverviewViewModel and asks the view model to
 * load the exercises each time the fragment's view is created, including when its view is rebuilt.
 */
package exerciselist

import android.os.Bundle
import android.view.View
import app.databinding.ExerciseOverviewBindingBase
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.exercise.overview.ExerciseOverviewViewModel

/**
 * The exercises of one category (the result is the Category) as expandable cards.
 */
class ExerciseListFragment :
    BaseFragment<ExerciseOverviewBindingBase, ExerciseOverviewViewModel>(ExerciseOverviewViewModel::class.java) {

    override val layoutId = R.layout.fragment_exercise_overview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadExercises()
    }
}
