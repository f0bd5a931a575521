package de.sollatec.kitu.ui.welcome.reset

import app.databinding.PasswordResetRequestBindingBase
import app.navigation.BaseFragment
import de.sollatec.kitu.R

/**
 * Asks for the email address a password-reset code is sent to.
 */
class PasswordResetRequestFragment :
    BaseFragment<PasswordResetRequestBindingBase, PasswordResetRequestViewModel>(PasswordResetRequestViewModel::class.java) {

    override val layoutId = R.layout.fragment_password_reset_request
}
