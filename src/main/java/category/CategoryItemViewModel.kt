package category

import androidx.databinding.ObservableField
import de.sollatec.kitu.model.Category

/**
 * One category in a selection list. `selected` is the checked flag, `loading` is true while the
 * item is not ready yet (the item is shown half transparent then). A tap calls onClick, which
 * toggles the selection unless a subclass does something else.
 */
open class CategoryItemViewModel(val category: Category) {

    val selected = ObservableField<Boolean>(false)
    val loading = ObservableField<Boolean>(false)

    open fun onClick() {
        toggle()
    }

    open fun toggle() {
        selected.set(!(selected.get() ?: false))
    }

    /**
     * What the screen opened for this category receives as its result: the category itself.
     */
    fun categoryBundle(): Category = category
}
