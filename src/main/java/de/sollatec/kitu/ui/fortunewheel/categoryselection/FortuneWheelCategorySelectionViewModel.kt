package de.sollatec.kitu.ui.fortunewheel.categoryselection

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.c_2
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.ui.BaseFragmentViewModel
import adapter.FortuneWheelCategoryAdapter
import repository.TurnerappRepository
import item.CategoryItemViewModel
import de.sollatec.kitu.MainApplication

class FortuneWheelCategorySelectionViewModel(
    app: Application
) : BaseFragmentViewModel(
    app
) {

    private var viewState = ToolbarConfig(
        tabsClosable = true,
        toolbarTitle = app.getString(R.string.category_selection_title)
    )

    val categoryList = FortuneWheelCategoryAdapter()
    val maxCategories = 2
    val events = SingleLiveEvent<Unit>()
    var selectedCategoryCount = 0

    inner class CategoryItem(category: Category, val iconDrawable: Drawable) :
        CategoryItemViewModel(category) {
        override fun onClick() {
            // A null checked state makes the click do nothing.
            val isItemChecked = checked.f() as Boolean?

            isItemChecked?.let {
                when {
                    // while no more than maxCategories are selected, a category can only be checked
                    selectedCategoryCount <= maxCategories -> {
                        if (!isItemChecked) {
                            checked.g(!isItemChecked)
                            categoryList.items.n(categoryList.items.e())
                            selectedCategoryCount++
                        }
                    }
                    // unchecking a category while more than maxCategories are selected
                    isItemChecked -> {
                        selectedCategoryCount--
                        checked.g(!isItemChecked)
                        categoryList.items.n(categoryList.items.e())

                    }
                    // checking a further category
                    else -> {
                        selectedCategoryCount++
                        checked.g(!isItemChecked)
                        categoryList.items.n(categoryList.items.e())
                    }
                }
            }
        }
    }

    override fun getScreenConfig(): ToolbarConfig {
        return viewState
    }

    // gets category set from repo and retrieves the icons
    fun getCategories() = subscribe(
        TurnerappRepository.instance.getCategories()
            .k(gc.a_2.a())
            .j {
                // Every category is paired with its icon before onGetCategoriesSuccess runs, so
                // the list appears only once all icons are loaded.
                it.map { category ->
                    category to c_2.t(MainApplication.instance)
                        .m()
                        .C0(Uri.parse(category.icon_url))
                        .H0()
                        .get()
                }
            }
            .k(sb.a_2.a()),
        ::onGetCategoriesSuccess
    )

    private fun onGetCategoriesSuccess(categories: List<Pair<Category, Drawable>>) {
        // The count starts at the number of loaded categories, e.g. 5 loaded means 5 counted.
        selectedCategoryCount = categories.size
        categoryList.items.n(categories.run {
            map {
                CategoryItem(it.first, it.second)
            }
        })
        categoryList.k()
    }
}
