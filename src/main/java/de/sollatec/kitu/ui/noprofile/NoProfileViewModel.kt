/*
 * Backs the no-profile screen with a default toolbar. Its one action opens the profile-creation
 * fragment and passes sharedElements along.
 */
package de.sollatec.kitu.ui.noprofile

import android.app.Application
import app.navigation.NavigationData
import app.navigation.ToolbarConfig
import de.sollatec.kitu.ui.BaseFragmentViewModel
import profile.ui.CreateProfileFragment

class NoProfileViewModel(application: Application) : BaseFragmentViewModel(application) {

    private var toolbarConfig = ToolbarConfig()
    override val screenConfig: ToolbarConfig
        get() = toolbarConfig

    fun navigateToProfile() {
        navigate(NavigationData(CreateProfileFragment::class.java, sharedElements = sharedElements))
    }

}
