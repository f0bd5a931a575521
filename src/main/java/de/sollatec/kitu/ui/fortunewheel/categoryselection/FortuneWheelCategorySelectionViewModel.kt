/*
 * Loads the category list from the repository, fetches each category's icon with Glide, and gives
 * the adapter item view models that all start selected. selectedCategoryCount mirrors how many
 * items are checked. It is set when the list arrives, and each item's onClick then moves it up or
 * down, checking it against maxCategories to decide whether unchecking is allowed. Nothing appears
 * until getCategories is called.
 */
package de.sollatec.kitu.ui.fortunewheel.categoryselection

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.ui.BaseFragmentViewModel
import adapter.FortuneWheelCategoryAdapter
import app.api.TreasureMapRepository
import category.CategoryItemViewModel
import de.sollatec.kitu.MainApplication

class FortuneWheelCategorySelectionViewModel(
    app: Application
) : BaseFragmentViewModel(
    app
) {

    private var viewState = ToolbarConfig(
        title = app.getString(R.string.category_selection_title)
    )

    val categoryList = FortuneWheelCategoryAdapter()
    /**
     * An item can be unchecked only while more than this many are selected. With three selected,
     * one can be unchecked, leaving two, and any further uncheck is ignored.
     */
    val maxCategories = 2
    val events = SingleLiveEvent<Unit>()
    /**
     * Kept in step by hand with the selected flags; it is never recomputed from the items.
     */
    var selectedCategoryCount = 0

    inner class CategoryItem(category: Category, val iconDrawable: Drawable) :
        CategoryItemViewModel(category) {
        override fun onClick() {
            val isItemChecked = selected.get()

            // If the selection state is null, the click does nothing.
            isItemChecked?.let {
                when {
                    // while no more than maxCategories are selected, a category can only be checked
                    selectedCategoryCount <= maxCategories -> {
                        if (!isItemChecked) {
                            selected.set(!isItemChecked)
                            categoryList.items.value = categoryList.items.value
                            selectedCategoryCount++
                        }
                    }
                    // unchecking a category while more than maxCategories are selected
                    isItemChecked -> {
                        selectedCategoryCount--
                        selected.set(!isItemChecked)
                        categoryList.items.value = categoryList.items.value

                    }
                    // checking a further category
                    else -> {
                        selectedCategoryCount++
                        selected.set(!isItemChecked)
                        categoryList.items.value = categoryList.items.value
                    }
                }
            }
        }
    }

    override val screenConfig: ToolbarConfig
        get() = viewState

    // gets category set from repo and retrieves the icons
    fun getCategories() = subscribe(
        TreasureMapRepository.getInstance().getCategories2()
            .observeOn(Schedulers.io())
            .map {
                // Icons load one after another; if any load fails, get() throws and the mapping
                // fails for the whole list.
                it.map { category ->
                    category to Glide.with(MainApplication.appContext)
                        .asDrawable()
                        .load(Uri.parse(category.icon_url))
                        .submit()
                        .get()
                }
            }
            .observeOn(AndroidSchedulers.mainThread()),
        ::onGetCategoriesSuccess
    )

    private fun onGetCategoriesSuccess(categories: List<Pair<Category, Drawable>>) {
        selectedCategoryCount = categories.size
        categoryList.items.value = (categories.run {
            map {
                // Every category starts checked, as the count above assumes.
                CategoryItem(it.first, it.second).apply { selected.set(true) }
            }
        })
        categoryList.notifyDataSetChanged()
    }
}
