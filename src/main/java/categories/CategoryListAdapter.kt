/*
 * Binds each TrMapCategoriesSelectionViewModel.CategoryItem as the viewModel variable of an
 * item_category_selection row, and setItems replaces the whole list and redraws every row at once.
 */
package categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import de.sollatec.kitu.BR
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.treasuremap.categories.TrMapCategoriesSelectionViewModel

/**
 * The categories of one treasure-map exercise, each with its check state.
 */
class CategoryListAdapter : RecyclerView.Adapter<CategoryListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<TrMapCategoriesSelectionViewModel.CategoryItem> = emptyList()

    /**
     * Keeps a reference to the passed list rather than copying it, and redraws all rows because
     * the new list is not compared with the old one.
     */
    fun setItems(items: List<TrMapCategoriesSelectionViewModel.CategoryItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category_selection, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // executePendingBindings applies the new item at once, so a recycled row does not wait a
        // frame to drop the previous item's state.
        holder.binding.setVariable(BR.viewModel, items[position])
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size
}
