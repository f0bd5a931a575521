/*
 * Fragment for the onboarding screen; the base class is given OnboardingViewModel's class, and
 * layoutId names the layout resource.
 */
package app.ui.onboarding

import app.databinding.OnboardingBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.welcome.onboarding.OnboardingViewModel

class OnboardingFragment : BaseFragment<OnboardingBinding, OnboardingViewModel>(OnboardingViewModel::class.java) {

    override val layoutId = R.layout.fragment_onboarding
}
