/*
 * Society overview screen: BaseFragment receives the binding type, the SocietyOverviewViewModel
 * class and the fragment_society_overview layout id, and onCreate turns on the options menu for
 * this fragment.
 */
package ui.more.societies

import android.os.Bundle
import de.sollatec.kitu.R
import app.databinding.SocietyOverviewBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.ui.more.societies.overview.SocietyOverviewViewModel

class SocietyOverviewFragment : BaseFragment<SocietyOverviewBinding, SocietyOverviewViewModel>( SocietyOverviewViewModel::class.java ) {

	override val layoutId = R.layout.fragment_society_overview

	override fun onCreate( savedInstanceState: Bundle? ) {
		super.onCreate( savedInstanceState )
		setHasOptionsMenu( true )
	}
}
