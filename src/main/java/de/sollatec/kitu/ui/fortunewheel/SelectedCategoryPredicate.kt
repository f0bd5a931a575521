/*
 * Predicate that treats a category item as chosen only when its selected flag is true, with null
 * counted as false; it decides which category ids go into a random exercise request.
 */
package de.sollatec.kitu.ui.fortunewheel

import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel

object SelectedCategoryPredicate : (FortuneWheelCategorySelectionViewModel.CategoryItem) -> Boolean {
    override fun invoke(item: FortuneWheelCategorySelectionViewModel.CategoryItem): Boolean {
        return item.selected.get() ?: false
    }
}
