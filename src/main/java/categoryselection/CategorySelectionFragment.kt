package categoryselection

import android.os.Bundle
import android.view.View
import app.databinding.FortuneWheelCategoryBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel

/**
 * The categories of the fortune wheel. The view model is the activity's, so the wheel sees the
 * selection.
 */
class CategorySelectionFragment :
    BaseFragment<FortuneWheelCategoryBinding, FortuneWheelCategorySelectionViewModel>(
        FortuneWheelCategorySelectionViewModel::class.java
    ) {

    override val layoutId: Int = R.layout.fragment_category_selection

    override fun isSharedViewModel() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewModel.categoryList.items.value.isNullOrEmpty()) viewModel.getCategories()
    }
}
