package de.sollatec.kitu.ui.info.main

import android.app.Application
import app.navigation.ToolbarConfig
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.BaseFragmentViewModel

class InfoViewModel(app: Application) : BaseFragmentViewModel(app) {
    /**
     * Unlike the imprint and privacy screens, this config does not set drawerInteractionEnabled.
     */
    private var viewState = ToolbarConfig(
        tabsClosable = true,
        toolbarTitle = app.getString(R.string.infos)
    )

    override fun getScreenConfig(): ToolbarConfig {
        return viewState
    }
}
