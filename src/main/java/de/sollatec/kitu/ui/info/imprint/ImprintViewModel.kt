/*
 * Supplies the imprint screen's toolbar title and the address of a bundled HTML asset for the
 * screen to load.
 */
package de.sollatec.kitu.ui.info.imprint

import android.app.Application
import app.navigation.ToolbarConfig
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.BaseFragmentViewModel

class ImprintViewModel(app: Application) : BaseFragmentViewModel(app) {
    private var viewState = ToolbarConfig(
        title = MainApplication.appContext.getString(R.string.imprint)
    )

    val imprintUrl = "file:///android_asset/html/imprint.html"

    override val screenConfig: ToolbarConfig
        get() = viewState
}
