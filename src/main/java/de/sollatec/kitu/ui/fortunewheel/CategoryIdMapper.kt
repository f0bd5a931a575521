/*
 * Function object that reduces a category item to its category's id; FortuneWheelViewModel maps
 * with it to build the id list for random exercise requests.
 */
package de.sollatec.kitu.ui.fortunewheel

import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel

object CategoryIdMapper :
    (FortuneWheelCategorySelectionViewModel.CategoryItem) -> Int {
    override fun invoke(item: FortuneWheelCategorySelectionViewModel.CategoryItem): Int {
        return item.category.id
    }


}
