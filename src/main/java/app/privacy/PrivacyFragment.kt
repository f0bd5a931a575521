package app.privacy

import app.databinding.PrivacyBindingBase
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.info.privacy.PrivacyViewModel

class PrivacyFragment :
    BaseFragment<PrivacyBindingBase, PrivacyViewModel>(PrivacyViewModel::class.java) {

    /**
     * getLayoutId always returns this fragment_privacy resource.
     */
    private val _layoutId: Int = R.layout.fragment_privacy

    override fun getLayoutId(): Int {
        return _layoutId
    }

}
