/*
 * Supplies the privacy screen's toolbar title and the address of a bundled HTML asset for the
 * screen to load.
 */
package de.sollatec.kitu.ui.info.privacy

import android.app.Application
import app.navigation.ToolbarConfig
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.BaseFragmentViewModel

class PrivacyViewModel(app: Application) : BaseFragmentViewModel(app) {
    private var viewState = ToolbarConfig(
        title = MainApplication.appContext.getString(R.string.privacy)
    )
    val privacyUrl = "file:///android_asset/html/privacy.html"

    override val screenConfig: ToolbarConfig
        get() = viewState
}
