package resetcode

import app.databinding.PasswordResetInputBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.welcome.reset.input.PasswordResetInputViewModel

/**
 * The password-reset input: the code from the email and the new password twice.
 */
class ResetCodeScreen :
    BaseFragment<PasswordResetInputBinding, PasswordResetInputViewModel>(PasswordResetInputViewModel::class.java) {

    override val layoutId = R.layout.fragment_password_reset_input
}
