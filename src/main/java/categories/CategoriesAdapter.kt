package categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.category.ThumbnailItem
import app.databinding.ThumbnailItemBinding
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel

/**
 * The category icons of the treasure-map creation: a tap adds the category to the view model's
 * selected categories or takes it out.
 */
class CategoriesAdapter(
    var items: List<Category>,
    private val viewModel: TrMapCreateViewModel
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    class ViewHolder(val binding: ThumbnailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category_trmap_creation, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = items[position]
        val selected = viewModel.selectedCategories.value?.any { it.id == category.id } ?: false
        holder.binding.setModel(ThumbnailItem(category, selected, ::toggle))
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size

    /** The items from start on, count of them, have changed (the list may have grown). */
    fun notifyRangeChanged(start: Int, count: Int) {
        notifyDataSetChanged()
    }

    private fun toggle(item: ThumbnailItem) {
        val selection = viewModel.selectedCategories.value ?: mutableListOf()
        val isSelected = selection.any { it.id == item.category.id }
        if (isSelected) selection.removeAll { it.id == item.category.id } else selection.add(item.category)
        viewModel.selectedCategories.value = selection
        item.selected.set(!isSelected)
        viewModel.updateCanSubmit()
    }
}
