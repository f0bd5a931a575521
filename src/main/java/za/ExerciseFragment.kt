package za

import android.os.Bundle
import android.view.View
import app.databinding.CategoriesSelectionBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.treasuremap.categories.TrMapCategoriesSelectionViewModel

/**
 * Changes the categories of one exercise of the treasure map (the result is the tapped point).
 */
class ExerciseFragment :
    BaseFragment<CategoriesSelectionBinding, TrMapCategoriesSelectionViewModel>(
        TrMapCategoriesSelectionViewModel::class.java
    ) {

    override val layoutId = R.layout.fragment_exercise_categories_selection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fetchCategories()
    }
}
