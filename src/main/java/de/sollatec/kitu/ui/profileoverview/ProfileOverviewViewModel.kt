/*
 * Backs the profile overview screen: it builds a toolbar with a logout action and an add-user
 * action, supplies the list adapter and a spacing decoration for the list, and drives a visibility
 * flag from the player held in PlayerRepository. The flag starts true and turns false once that
 * player field has a value, checked once during construction and then by a callback registered on
 * the field. The callback is removed again in onCleared.
 */
package de.sollatec.kitu.ui.profileoverview

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseFragmentViewModel
import de.sollatec.kitu.ui.welcome.WelcomeFragment
import app.util.VerticalSpacingDecoration
import players.PlayerRepository
import app.api.TreasureMapRepository
import app.navigation.NavigationData
import app.navigation.OptionsItemConfig
import app.navigation.ToolbarConfig
import profile.ui.CreateProfileFragment
import app.ui.profileoverview.ProfileOverviewAdapter

class ProfileOverviewViewModel(application: Application) : BaseFragmentViewModel(application)
{
    /**
     * Holds the view model directly rather than as an inner class, so the field keeps the view
     * model reachable only while this callback stays registered.
     */
    private class PlayerChangeListener(private val playerField: ObservableField<Player>, private val model: ProfileOverviewViewModel) : Observable.OnPropertyChangedCallback()
    {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int)
        {
            // Only a non-null player changes anything; clearing the player later leaves the flag
            // as it is, so once false it stays false for this view model.
            if (playerField.get() != null)
            {
                model.visibilityFlag.set(false)
            }
        }
    }

    private var uiState: ToolbarConfig
    /**
     * The player field belongs to this repository object rather than to the view model, so it
     * outlives the view model.
     */
    private val repository = PlayerRepository
    private val playerChangeListener: PlayerChangeListener
    val playerObservable: ObservableField<Player>
        get() = repository.player

    private val spacingDecoration: RecyclerView.ItemDecoration
    val itemDecoration: RecyclerView.ItemDecoration
        get() = spacingDecoration

    var mapPresenter: ProfileOverviewAdapter
        private set
    val mapPresenter2: ProfileOverviewAdapter
        get() = mapPresenter

    /**
     * Starts true and is switched off once the shared player field holds a value: at once if it
     * already does, else by PlayerChangeListener.
     */
    val visibilityFlag = ObservableBoolean(true)
    val visibilityFlag2: ObservableBoolean
        get() = visibilityFlag

    private fun onAddUserClicked()
    {
        navigate(NavigationData(CreateProfileFragment::class.java))
    }

    init
    {
        val title = application.getString(R.string.overview_title)
        // Logs out through TreasureMapRepository before navigating, then opens WelcomeFragment
        // with addToBackStack false and clearBackStack true.
        val logoutConfig = OptionsItemConfig(R.drawable.ic_b_logout, {
            TreasureMapRepository.getInstance().logout()
            navigate(NavigationData(WelcomeFragment::class.java, addToBackStack = false, clearBackStack = true))
        })
        val addUserConfig = OptionsItemConfig(R.drawable.ic_add_user, { onAddUserClicked() })
        uiState = ToolbarConfig(true, false, true, true, false, false, false, title, primary = logoutConfig, secondary = addUserConfig)
        // Spacing between items is read once here from R.dimen.profile_overview_item_spacing,
        // converted to whole pixels.
        spacingDecoration = VerticalSpacingDecoration(application.getResources().getDimensionPixelOffset(R.dimen.profile_overview_item_spacing))
        val player = playerObservable
        playerChangeListener = PlayerChangeListener(player, this)
        // The callback only fires on later changes, so the value already in the field is checked
        // by hand on the next line.
        player.addOnPropertyChangedCallback(playerChangeListener)
        if (player.get() != null) visibilityFlag.set(false)
        mapPresenter = ProfileOverviewAdapter(application, this)
    }

    override fun onCleared()
    {
        // Unregisters from the repository's field, which would otherwise keep referencing this
        // view model and keep setting its flag after the screen is gone.
        playerObservable.removeOnPropertyChangedCallback(playerChangeListener)
        super.onCleared()
    }

    override val screenConfig: ToolbarConfig
        get() = uiState
}
