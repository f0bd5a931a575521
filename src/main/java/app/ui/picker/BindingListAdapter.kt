/*
 * Base RecyclerView adapter whose rows are data-bound views inflated from one layout. Subclasses
 * implement onBindViewHolder to fill holder.binding from items, and row clicks go to the optional
 * listener as an adapter position.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingListAdapter<ItemType, BindingUtilClass : ViewDataBinding>(
    private val layoutId: Int,
    data: List<ItemType>,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<BindingListAdapter.BindingViewHolder<BindingUtilClass>>() {

    val items = data

    /**
     * Returns the first matching index, or -1 when the item is absent.
     */
    fun indexOfItem(item: ItemType): Int = items.indexOf(item)

    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }

    class BindingViewHolder<BindingUtilClass : ViewDataBinding>(
        val binding: BindingUtilClass
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BindingUtilClass> {
        val binding = DataBindingUtil.inflate<BindingUtilClass>(
            LayoutInflater.from(parent.context),
            layoutId,
            parent, false
        )
        val holder = BindingViewHolder(binding)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at creation, so it follows
            // later moves; it can be RecyclerView.NO_POSITION if the holder is no longer bound.
            listener?.onItemClick(holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun getItemCount() = items.size
}
