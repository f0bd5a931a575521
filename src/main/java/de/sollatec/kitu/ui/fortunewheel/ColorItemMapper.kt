/*
 * Function object that builds a WheelItem from the category's colour int and the item's icon
 * drawable; mapCategories uses it to turn selected categories into wheel segments.
 */
package de.sollatec.kitu.ui.fortunewheel

import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel
import wheelview.WheelItem

object ColorItemMapper : (FortuneWheelCategorySelectionViewModel.CategoryItem) -> WheelItem {
    override fun invoke(item: FortuneWheelCategorySelectionViewModel.CategoryItem): WheelItem {
        return WheelItem(item.category.getColorInt(), item.iconDrawable)
    }
}
