/*
 * Shows the repository's player list as rows and keeps them in step with it. While the adapter is
 * attached, it listens to PlayerRepository.players and passes each list change on to RecyclerView.
 * Each bind wraps the player at that position in a new PlayerItemViewModel that also gets the
 * repository's current-player field.
 */
package adapter

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayerItemBinding
import de.sollatec.kitu.BR
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import player.PlayerItemViewModel
import players.PlayerRepository

/**
 * The profile list of the main screen's top bar: one row per player of the user. Tapping a row
 * makes that player the current one and then calls onClose.
 */
class ListItemModel(
    private val application: Application,
    private val lifecycleOwner: LifecycleOwner,
    private val onClose: () -> Unit
) : RecyclerView.Adapter<ListItemModel.ViewHolder>() {

    class ViewHolder(val binding: PlayerItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val repository = PlayerRepository

    /**
     * Passes ObservableList events on as the matching RecyclerView notifications; RecyclerView can
     * only move single items, so a range move falls back to a full refresh.
     */
    private val listChangedCallback = object : ObservableList.OnListChangedCallback<ObservableList<Player>>() {
        override fun onChanged(sender: ObservableList<Player>?) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<Player>?, positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(positionStart, itemCount)
        override fun onItemRangeInserted(sender: ObservableList<Player>?, positionStart: Int, itemCount: Int) =
            notifyItemRangeInserted(positionStart, itemCount)
        override fun onItemRangeMoved(sender: ObservableList<Player>?, fromPosition: Int, toPosition: Int, itemCount: Int) =
            notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<Player>?, positionStart: Int, itemCount: Int) =
            notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registered only while attached and removed again in onDetachedFromRecyclerView, so the
        // repository's list never keeps a detached adapter in its callbacks.
        repository.players.addOnListChangedCallback(listChangedCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        repository.players.removeOnListChangedCallback(listChangedCallback)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: PlayerItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_profile_toolbar, parent, false
        )
        // Without a lifecycle owner, LiveData used in the row layout would not update the row.
        binding.lifecycleOwner = lifecycleOwner
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position indexes the same list that getItemCount measures, so the row count and the
        // players stay in step; the view model is rebuilt on every bind.
        val item = PlayerItemViewModel(repository.players[position], repository.player) { player ->
            repository.player.set(player)
            onClose()
        }
        holder.binding.setVariable(BR.viewModel, item)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = repository.players.size
}
