/*
 * Handles a tap on one profile card and opens the profile detail screen with that card's picture,
 * name and progress views animated as shared elements. It refills the parent view model's
 * shared-element list with these views, then navigates with the player, move transitions for the
 * screens and default transitions for the shared elements.
 */
package app.ui.profileoverview

import android.view.View
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseFragmentViewModel
import app.navigation.FragmentTransitionSet
import app.navigation.NavigationData
import app.navigation.Navigator
import app.profile.ui.ProfileDetailFragment

class PlayerClickListener(
	private val parentViewModel: BaseFragmentViewModel,
	private val player: Player,
	private val itemProfileOverviewPicture: View,
	private val itemProfileOverviewName: View,
	private val itemProfileOverviewProgress: View
) : View.OnClickListener {

	override fun onClick(v: View) {
		// The list lives in the shared view model and is reused on every tap, so it is emptied
		// first to hold only this card's views.
		parentViewModel.sharedElements.clear()
		parentViewModel.sharedElements.addAll(
			listOf(
				Pair(itemProfileOverviewPicture, itemProfileOverviewPicture.transitionName),
				Pair(itemProfileOverviewName, itemProfileOverviewName.transitionName),
				Pair(itemProfileOverviewProgress, itemProfileOverviewProgress.transitionName)
			)
		)

		// The same list object is handed to the navigation data, so its pairs must be in place
		// before this call.
		parentViewModel.navigate(
			NavigationData(
				ProfileDetailFragment::class.java,
				parentViewModel.sharedElements,
				player,
				FragmentTransitionSet(
					exitTransition = Navigator.createMoveTransition(),
					enterTransition = Navigator.createMoveTransition(),
					sharedElementEnterTransition = Navigator.createDefaultTransition(),
					sharedElementReturnTransition = Navigator.createDefaultTransition()
				)
			)
		)
	}

}
