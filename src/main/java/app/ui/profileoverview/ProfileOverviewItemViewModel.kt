package app.ui.profileoverview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import de.sollatec.kitu.model.Player

/**
 * The view model of a single profile item and its map progress
 */
class ProfileOverviewItemViewModel internal constructor(application: Application, val player: Player) :
	AndroidViewModel(application) {

	/**
	 * Both start at 0; the adapter sets them before binding.
	 */
	var currentCount: Int = 0
	var totalCount: Int = 0
}
