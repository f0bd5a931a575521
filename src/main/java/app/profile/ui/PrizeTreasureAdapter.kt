/*
 * Shows one image row per TreasureRewardResolver. setItems replaces the held list and redraws all
 * rows, and each row binds its resolver as the viewModel variable.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageItemBinding2
import de.sollatec.kitu.R

/**
 * The prizes of a player's treasure maps, one image per row (item_prize_treasure).
 */
class PrizeTreasureAdapter : RecyclerView.Adapter<PrizeTreasureAdapter.ViewHolder>() {

    /**
     * The adapter's own list. setItems copies the given items into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private val items = ArrayList<TreasureRewardResolver>()

    class ViewHolder(val binding: ImageItemBinding2) : RecyclerView.ViewHolder(binding.root)

    fun setItems(newItems: List<TreasureRewardResolver>) {
        items.clear()
        items.addAll(newItems)
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ImageItemBinding2 =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_prize_treasure, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding now, not on the next frame, keeps a recycled row from briefly showing the
        // previous item's image.
        holder.binding.setVariable(de.sollatec.kitu.BR.viewModel, items[position])
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size
}
