package register

import app.databinding.RegisterFragmentBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.welcome.register.RegisterViewModel

/**
 * The register screen: email, password and its repetition.
 */
class RegisterDestination :
    BaseFragment<RegisterFragmentBinding, RegisterViewModel>(RegisterViewModel::class.java) {

    override val layoutId = R.layout.fragment_register
}
