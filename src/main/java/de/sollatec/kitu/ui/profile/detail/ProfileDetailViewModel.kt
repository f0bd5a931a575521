/*
 * Backs the read-only profile detail screen. The player that arrives as the navigation result
 * fills the inherited name, picture and colour live data, and the toolbar's edit action opens the
 * edit screen with that same player as its argument. Treasure maps passed to updateTreasureMaps go
 * to the adapter and set the hasTreasureMaps flag. The progress values read the player's current
 * map progress and fall back to 0 until a player with progress is set.
 */
package de.sollatec.kitu.ui.profile.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.ui.profile.ProfileViewModel
import logging.Logger
import app.navigation.NavigationData
import app.navigation.OptionsItemConfig
import app.navigation.ToolbarConfig
import profileedit.EditProfileFragment
import app.profile.ui.PrizeTreasureAdapter
import app.profile.ui.TreasureRewardResolver
import app.util.VerticalSpacingDecoration

class ProfileDetailViewModel(application: Application) : ProfileViewModel(application) {

    private val title: String
    val treasureMapAdapter = PrizeTreasureAdapter()
    /**
     * Starts as false, so views that bind before any maps arrive treat the list as empty.
     */
    val hasTreasureMaps = MutableLiveData<Boolean>().apply { value = false }
    val itemDecoration: RecyclerView.ItemDecoration
    private var profileCardConfig: ToolbarConfig
    var player: Player? = null

    /**
     * The map progress of the player: solved exercises of the current map, and all of them.
     */
    val progress: Int
        get() = player?.currentMapProgress?.currentCount ?: 0
    /**
     * Paired with progress, e.g. 3 of 10 exercises gives progress 3 and maxProgress 10; with no
     * player both are 0.
     */
    val maxProgress: Int
        get() = player?.currentMapProgress?.totalCount ?: 0
    var selectedIndex: Int = 0
    var scrollOffset: Int = 0

    fun updateTreasureMaps(treasureMaps: List<TreasureMap>) {
        // postValue queues the flag for the main thread, while the adapter gets the items at once;
        // an empty list sets the flag to false and still hands the adapter an empty list.
        hasTreasureMaps.postValue(treasureMaps.isNotEmpty())
        treasureMapAdapter.setItems(treasureMaps.map { TreasureRewardResolver(it) })
    }

    init {
        val spacing = application.resources.getDimensionPixelSize(R.dimen.margin_default)
        itemDecoration = VerticalSpacingDecoration(spacing)
        // Set up title
        title = ""
        val profile = MainApplication.appContext.getString(R.string.profile_child)
        val config = OptionsItemConfig(R.drawable.ic_edit, ::editProfile)
        profileCardConfig = ToolbarConfig(
            title = profile,
            primary = config
        )
    }

    private fun editProfile() {
        Logger.logDebug("Edit Profile")
        // If no result has been set yet, player is null and the edit screen receives a null
        // argument.
        navigate(NavigationData(EditProfileFragment::class.java, arguments = player))
    }

    override fun getSubmitText(): String {
        return title
    }

    /**
     * The detail screen has no save button.
     */
    override fun onSubmitClicked() {
    }

    override val screenConfig: ToolbarConfig
        get() = profileCardConfig

    /**
     * The player arrives as the navigation argument (PlayerClickListener) and fills the name,
     * picture and colour shown.
     */
    override fun onResultSet() {
        super.onResultSet()
        // A result that is not a Player leaves player null and the live data unchanged.
        player = result as? Player
        player?.let {
            nameLiveData.value = it.name
            pictureUrlLiveData.value = it.profile_picture_url
            colorValue.value = it.getColorInt()
        }
    }
}
