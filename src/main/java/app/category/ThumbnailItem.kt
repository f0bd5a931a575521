package app.category

import androidx.databinding.ObservableField
import de.sollatec.kitu.model.Category

/**
 * A category icon that can be switched on and off; a tap calls onClick with the item.
 */
class ThumbnailItem(val category: Category, selected: Boolean, private val onClick: (ThumbnailItem) -> Unit) {

    val selected = ObservableField(selected)

    fun onClicked() = onClick(this)
}
