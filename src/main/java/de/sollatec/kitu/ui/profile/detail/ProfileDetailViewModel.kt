package de.sollatec.kitu.ui.profile.detail

import android.app.Application
import androidx.lifecycle.v_2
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
     * Starts false, so the empty state shows until the first list arrives.
     */
    val hasTreasureMaps = v_2<Boolean>().apply { n(false) }
    val itemDecoration: RecyclerView.o_2
    private var profileCardConfig: ToolbarConfig
    var player: Player? = null
    var selectedIndex: Int = 0
    var scrollOffset: Int = 0

    fun updateTreasureMaps(treasureMaps: List<TreasureMap>) {
        // An empty list sets the flag to false. The adapter is still given the empty list.
        hasTreasureMaps.l(treasureMaps.isNotEmpty())
        treasureMapAdapter.setItems(treasureMaps.map { TreasureRewardResolver(it) })
    }

    init {
        val spacing = application.resources.getDimensionPixelSize(R.dimen.margin_default)
        itemDecoration = VerticalSpacingDecoration(spacing)
        // Set up title
        title = ""
        val profile = MainApplication.appContext.getString(R.string.profile_child)
        // player is read when the option is clicked, so it is null if nothing was assigned before
        // then.
        val config = OptionsItemConfig(R.drawable.ic_edit, ::editProfile)
        profileCardConfig = ToolbarConfig(
            navigateMenuClick = false,
            showToolbarBurst = true,
            toolbarTitle = profile,
            primaryOption = config
        )
    }

    private fun editProfile() {
        Logger.forest.debug("Edit Profile")
        navigate(NavigationData(EditProfileFragment::class.java, player = player))
    }

    override fun getTitle(): String {
        return title
    }

    override fun getScreenConfig() = profileCardConfig

    override fun onResultSet() {
        super.onResultSet()
    }
}
