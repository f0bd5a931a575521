/*
 * Backs a RecyclerView of category tiles: each row inflates one tile layout and binds one
 * CategoryItemViewModel from the categories list by position.
 */
package app.exercise.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import category.CategoryItemViewModel
import de.sollatec.kitu.BR
import de.sollatec.kitu.R

/**
 * The category tiles of the exercise category selection (layout item_category_selection).
 */
class ExerciseCategoryAdapter : RecyclerView.Adapter<ExerciseCategoryAdapter.Holder>() {

    /**
     * The list starts empty. The adapter reads its current value only when it counts and binds
     * rows and does not observe it, so rows change only when a notify method is called.
     */
    val categories = MutableLiveData<List<CategoryItemViewModel>>(emptyList())

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category_selection, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setVariable(BR.viewModel, categories.value?.get(position))
        holder.binding.executePendingBindings()
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = categories.value?.size ?: 0
}
