/*
 * Binds each player to a new ProfileModel that shares the adapter's editing LiveData and reports
 * taps back to this adapter as its listener. A tap opens ProfileDetailFragment and edit opens
 * EditProfileFragment, each with the player as arguments. Delete sends a repository request, and
 * only when it succeeds does it remove the row. For an account player it then also updates
 * PlayerRepository's players and current player.
 */
package playerlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.api.TreasureMapRepository
import app.databinding.ProfileBindingBase
import app.navigation.NavigationData
import app.navigation.Navigator
import app.profile.ProfileModel
import app.profile.ui.ProfileDetailFragment
import de.sollatec.kitu.BR
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import io.reactivex.disposables.CompositeDisposable
import players.PlayerRepository
import profileedit.EditProfileFragment

/**
 * The rows of the teammates screen (item_player). startEditing switches every row to edit mode,
 * where each row offers edit and delete.
 */
class PlayerAdapter : RecyclerView.Adapter<PlayerAdapter.ViewHolder>(), ProfileModel.Listener {

    class ViewHolder(val binding: ProfileBindingBase) : RecyclerView.ViewHolder(binding.root)

    private val items = ArrayList<Player>()
    /**
     * One LiveData shared by every row's model, so switching it reaches all rows.
     */
    private val editing = MutableLiveData(false)
    private val disposables = CompositeDisposable()

    /** There is something to edit once the list has players. */
    val canEdit: Boolean
        get() = items.isNotEmpty()

    fun setItems(players: List<Player>) {
        items.clear()
        items.addAll(players)
        notifyDataSetChanged()
    }

    fun startEditing() {
        editing.value = true
        // Rebinds every row, which also builds new ProfileModels around the same editing LiveData.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ProfileBindingBase =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_player, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new model on every bind; the row's state lives in items and editing, not in the model.
        val model = ProfileModel(items[position], editing, this)
        holder.binding.setVariable(BR.viewModel, model)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size

    override fun onPlayerClick(player: Player) {
        Navigator.navigateTo(NavigationData(ProfileDetailFragment::class.java, arguments = player))
    }

    override fun onEditClick(player: Player) {
        Navigator.navigateTo(NavigationData(EditProfileFragment::class.java, arguments = player))
    }

    override fun onDeleteClick(player: Player) {
        val repository = TreasureMapRepository.getInstance()
        // A player without an id is not deleted.
        val id = player.id ?: return
        // Guest players are deleted by id, while account players are removed through a separate
        // call that takes the Player.
        val request = if (player.isGuestPlayer) repository.deletePlayerById(id) else repository.removePlayer(player)
        // On failure the error goes to repository.handleError, and the list and PlayerRepository
        // stay unchanged.
        disposables.add(request.subscribe({
            // The row is looked up again when the request finishes because the list may have
            // changed meanwhile; an index of -1 means the row is already gone.
            val index = items.indexOf(player)
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
            // An account player leaves the app's players too; the first one left takes its place.
            if (!player.isGuestPlayer && PlayerRepository.players.removeAll { it.id == id } && PlayerRepository.player.get()?.id == id) {
                // Null when no players remain, which leaves no current player.
                PlayerRepository.player.set(PlayerRepository.players.firstOrNull())
            }
        }, repository::handleError))
    }
}
