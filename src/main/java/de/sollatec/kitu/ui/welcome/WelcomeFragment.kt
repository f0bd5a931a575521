package de.sollatec.kitu.ui.welcome

import app.databinding.WelcomeBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R

/**
 * The welcome screen: the app icon and the ways to log in or to register.
 */
class WelcomeFragment : BaseFragment<WelcomeBinding, WelcomeViewModel>(WelcomeViewModel::class.java) {

    override val layoutId = R.layout.fragment_welcome
}
