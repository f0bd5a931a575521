package app.exercise.ui

import android.os.Bundle
import android.view.View
import app.databinding.ExerciseCategorySelectionBindingBase
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.exercise.categoryselection.ExerciseCategorySelectionViewModel

/**
 * The exercise tab: the list of categories; a tap opens the exercises of that category.
 */
class ExerciseCategorySelectionFragment :
    BaseFragment<ExerciseCategorySelectionBindingBase, ExerciseCategorySelectionViewModel>(
        ExerciseCategorySelectionViewModel::class.java
    ) {

    override val layoutId = R.layout.fragment_exercise_category_selection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadCategories()
    }
}
