package login

import app.databinding.LoginBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.welcome.login.LoginViewModel

/**
 * The login screen: email and password, prefilled from the secure storage.
 */
class LoginFragment : BaseFragment<LoginBinding, LoginViewModel>(LoginViewModel::class.java) {

    override val layoutId = R.layout.fragment_login
}
