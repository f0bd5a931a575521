/*
 * Drives the category selection screen. It fetches categories, wraps each one in an item view
 * model inside the adapter, and navigates to the exercise list when an item is clicked.
 * loadCategories must be called to fill the adapter.
 */
package de.sollatec.kitu.ui.exercise.categoryselection

import android.app.Application
import category.CategoryItemViewModel
import app.exercise.ui.ExerciseCategoryAdapter
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.ui.BaseFragmentViewModel
import exerciselist.ExerciseListFragment
import app.api.TreasureMapRepository
import app.navigation.BackgroundStyle
import app.navigation.NavigationData
import app.navigation.ToolbarConfig

class ExerciseCategorySelectionViewModel(app: Application) : BaseFragmentViewModel(app) {


	private var uiState: ToolbarConfig
	val categoryAdapter: ExerciseCategoryAdapter


	init {
		uiState = ToolbarConfig(
				title = app.getString(R.string.category_selection_title),
				backgroundStyle = BackgroundStyle.GreenSunBlur
		)
		categoryAdapter = ExerciseCategoryAdapter()
	}


	override val screenConfig: ToolbarConfig
		get() {
			return uiState
		}

	fun loadCategories() {
		// Only a success handler is supplied, so a failed fetch leaves the adapter unchanged.
		subscribe(TreasureMapRepository.getInstance().getCategories2(), ::onGetCategoriesSuccess)

	}

	private fun onGetCategoriesSuccess(categories: Set<Category>) {
		// Each category is wrapped in a CategoryItem in the set's iteration order, and the
		// adapter's list is replaced before notifyDataSetChanged redraws it.
		categoryAdapter.categories.setValue(categories.mapTo(ArrayList(categories.size)){
			CategoryItem(it)
		})
		categoryAdapter.notifyDataSetChanged()
	}

	/**
	 * This is an inner class so that onClick can call the outer view model's navigate, passing the
	 * category's bundle to ExerciseListFragment.
	 */
	inner class CategoryItem(category: Category): CategoryItemViewModel(category) {

		override fun onClick() {
			navigate(NavigationData(
					fragmentClass = ExerciseListFragment::class.java,
					arguments = this.categoryBundle()
			))
		}
	}

}
