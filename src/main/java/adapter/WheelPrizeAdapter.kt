package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FortuneWheelPlayerItemBinding
import app.databinding.PlayerAvatarBinding
import app.navigation.NavigationData
import app.navigation.Navigator
import app.profile.ProfileModel
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import fortunewheel.FortuneWheelViewModel2
import profile.ui.AddPlayerFragment

/**
 * The player bar of the fortune wheel: one item per player at the wheel (setPlayers: the current
 * player and the guest players), then an item that adds a guest player. It keeps whose turn it is
 * (selectedPosition); a tap on a player gives that player the turn. With initiallyCentreItems the
 * list is scrolled to the selected player when it is attached.
 */
class WheelPrizeAdapter(
    private val initiallyCentreItems: Boolean,
    private val listener: Listener
) : RecyclerView.Adapter<WheelPrizeAdapter.ViewHolder>() {

    /** Told about the bar's taps; unless overridden, the add item opens add player, a player tap does nothing more. */
    open class Listener {
        open fun onPlayerSelected(position: Int, player: Player) {}
        /** Opens the add-player screen, which adds a guest player. */
        open fun onAddPlayerClicked() {
            Navigator.navigateTo(NavigationData(AddPlayerFragment::class.java))
        }
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private val players = ArrayList<Player>()
    private var selectedPosition = 0
    private val editing = MutableLiveData(false)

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

    /** The players at the wheel; the turn stays at its position, wrapped to the new count. */
    fun setPlayers(list: List<Player>) {
        players.clear()
        players.addAll(list)
        selectedPosition = if (players.isEmpty()) 0 else Math.floorMod(selectedPosition, players.size)
        notifyDataSetChanged()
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
