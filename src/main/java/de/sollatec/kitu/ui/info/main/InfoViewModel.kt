/*
 * Gives the info screen a toolbar titled with the infos string resource, fixed at construction and
 * returned through screenConfig.
 */
package de.sollatec.kitu.ui.info.main

import android.app.Application
import app.navigation.ToolbarConfig
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.BaseFragmentViewModel

class InfoViewModel(app: Application) : BaseFragmentViewModel(app) {
    private var viewState = ToolbarConfig(
        title = app.getString(R.string.infos)
    )

    override val screenConfig: ToolbarConfig
        get() = viewState
}
