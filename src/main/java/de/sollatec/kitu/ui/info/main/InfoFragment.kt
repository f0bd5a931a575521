package de.sollatec.kitu.ui.info.main

import app.databinding.InfoBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R

/**
 * The info screen: logos and texts.
 */
class InfoFragment : BaseFragment<InfoBinding, InfoViewModel>(InfoViewModel::class.java) {

    override val layoutId = R.layout.fragment_info
}
