/*
 * Backs the welcome screen with a fixed toolbar setup on the GreenSun background and two actions
 * that open either the login screen or registration. Both pass the base view model's
 * sharedElements along with the navigation data.
 */
package de.sollatec.kitu.ui.welcome

import android.app.Application
import de.sollatec.kitu.ui.BaseFragmentViewModel
import login.LoginFragment
import app.navigation.BackgroundStyle
import app.navigation.NavigationData
import app.navigation.ToolbarConfig
import register.RegisterDestination

class WelcomeViewModel(application: Application) : BaseFragmentViewModel(application) {

    private var config = ToolbarConfig(false, false, false, backgroundStyle = BackgroundStyle.GreenSun)

    //--------------------------------------------------------------------------------------------
    //  Navigation
    //--------------------------------------------------------------------------------------------

    fun navigateToOnboarding() {
        // The target is LoginFragment, so this opens the login screen.
        val dest = NavigationData(
            LoginFragment::class.java,
            sharedElements = sharedElements
        )
        navigate(dest)
    }

    fun navigateToRegister() {
        val dest = NavigationData(
            RegisterDestination::class.java,
            sharedElements = sharedElements
        )
        navigate(dest)
    }

    override val screenConfig: ToolbarConfig get() = config
}
