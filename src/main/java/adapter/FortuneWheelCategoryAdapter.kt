package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import de.sollatec.kitu.BR
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel

/**
 * The categories to pick for the fortune wheel, one row each; the rows follow items.
 */
class FortuneWheelCategoryAdapter :
    RecyclerView.Adapter<FortuneWheelCategoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    val items = MutableLiveData<List<FortuneWheelCategorySelectionViewModel.CategoryItem>>()

    init {
        // The adapter lives as long as its view model, which owns items too.
        items.observeForever { notifyDataSetChanged() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category_selection, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setVariable(BR.viewModel, items.value?.get(position))
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.value?.size ?: 0
}
