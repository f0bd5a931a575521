/*
 * Declares the privacy screen: BaseFragment gets PrivacyViewModel's class and the fragment_privacy
 * layout, paired with the PrivacyBindingBase binding type.
 */
package app.privacy

import app.databinding.PrivacyBindingBase
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.info.privacy.PrivacyViewModel

class PrivacyFragment :
    BaseFragment<PrivacyBindingBase, PrivacyViewModel>(PrivacyViewModel::class.java) {

    /**
     * Always the fragment_privacy resource.
     */
    override val layoutId: Int = R.layout.fragment_privacy

}
