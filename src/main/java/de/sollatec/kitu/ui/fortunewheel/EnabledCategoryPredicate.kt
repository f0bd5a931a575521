/*
 * Predicate that keeps a category item only when its selected flag is true, with a null flag
 * counted as false, so such items are left off the wheel.
 */
package de.sollatec.kitu.ui.fortunewheel

import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel

object EnabledCategoryPredicate : (FortuneWheelCategorySelectionViewModel.CategoryItem) -> Boolean {
    override fun invoke(item: FortuneWheelCategorySelectionViewModel.CategoryItem): Boolean {
        return item.selected.get() ?: false
    }
}
