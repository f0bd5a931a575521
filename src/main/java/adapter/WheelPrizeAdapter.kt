package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FortuneWheelPlayerItemBinding
import app.databinding.PlayerAvatarBinding
import app.profile.ProfileModel
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import fortunewheel.FortuneWheelViewModel2
import players.PlayerRepository

/**
 * The player bar of the fortune wheel: one item per player of PlayerRepository, then an item that
 * adds a guest player. It keeps whose turn it is (selectedPosition); a tap on a player gives that
 * player the turn. With initiallyCentreItems the list is scrolled to the selected player when it
 * is attached.
 */
class WheelPrizeAdapter(
    private val initiallyCentreItems: Boolean,
    private val listener: Listener
) : RecyclerView.Adapter<WheelPrizeAdapter.ViewHolder>() {

    /** Told about the bar's taps; every method does nothing unless overridden. */
    open class Listener {
        open fun onPlayerSelected(position: Int, player: Player) {}
        open fun onAddPlayerClicked() {}
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private val players = PlayerRepository.players
    private var selectedPosition = 0
    private val editing = MutableLiveData(false)

    private val playersChanged = object : ObservableList.OnListChangedCallback<ObservableList<Player>>() {
        override fun onChanged(sender: ObservableList<Player>?) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<Player>?, positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeInserted(sender: ObservableList<Player>?, positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeMoved(sender: ObservableList<Player>?, fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<Player>?, positionStart: Int, itemCount: Int) = notifyDataSetChanged()
    }

    private val profileListener = object : ProfileModel.Listener {
        override fun onPlayerClick(player: Player) {
            val position = players.indexOfFirst { it.id == player.id }
            if (position >= 0) {
                setSelectedPosition(position)
                listener.onPlayerSelected(position, player)
            }
        }

        override fun onEditClick(player: Player) {}

        override fun onDeleteClick(player: Player) {}
    }

    private val addGuestItem = FortuneWheelViewModel2 { listener.onAddPlayerClicked() }

    init {
        players.addOnListChangedCallback(playersChanged)
    }

    /** Gives the turn to the player at position; positions past the last player wrap around. */
    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = if (players.isEmpty()) 0 else Math.floorMod(position, players.size)
        notifyItemChanged(old)
        notifyItemChanged(selectedPosition)
    }

    fun getSelectedPosition(): Int = selectedPosition

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (initiallyCentreItems && players.isNotEmpty()) recyclerView.scrollToPosition(selectedPosition)
    }

    override fun getItemViewType(position: Int): Int =
        if (position < players.size) R.layout.item_fortune_wheel_player_bar else R.layout.item_fortunewheel_add_guest_player

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val binding = holder.binding) {
            is PlayerAvatarBinding -> {
                val model = ProfileModel(players[position], editing, profileListener)
                binding.setPlayerModel(model)
                binding.root.setOnClickListener { model.onAvatarClick() }
                // The player whose turn it is stands out.
                binding.root.isSelected = position == selectedPosition
            }
            is FortuneWheelPlayerItemBinding -> binding.setViewModel(addGuestItem)
        }
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = players.size + 1
}
