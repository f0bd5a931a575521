package de.sollatec.kitu.ui.info.imprint

import app.databinding.ImprintBindingBase
import app.navigation.BaseFragment
import de.sollatec.kitu.R

/**
 * The imprint, shown from the bundled html page.
 */
class ImprintFragment : BaseFragment<ImprintBindingBase, ImprintViewModel>(ImprintViewModel::class.java) {

    override val layoutId = R.layout.fragment_imprint
}
