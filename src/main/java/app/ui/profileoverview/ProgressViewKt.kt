@file:JvmName("ProgressViewKt")

package app.ui.profileoverview

import de.sollatec.kitu.ui.treasuremap.widgets.ProgressView

/**
 * Sets the current and the maximum progress of [view]
 */
fun setProgress(view: ProgressView, progress: Int, max: Int) {
	// Current is set before max; neither value is checked against the other.
	view.progressCurrent = progress
	view.progressMax = max
}
