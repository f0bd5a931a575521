/*
 * Logs player callbacks at debug level: playback-state changes with the play-when-ready flag, and
 * loading changes. It does not alter playback.
 */
package de.sollatec.kitu.ui.exercise.detail.animation

import com.google.android.exoplayer2.Player
import logging.Logger

class PlayerEventListener : Player.Listener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Codes 1 to 4 get names; any other code is logged as its number.
        var playbackStateString = when (playbackState) {
            1 -> "Idle"
            2 -> "Buffering"
            3 -> "Ready"
            4 -> "Ended"
            else -> "$playbackState"
        }
        Logger.forest.logDebug("Play when ready:${playWhenReady}, playbackstate:${playbackStateString}")
    }
    override fun onIsLoadingChanged(isLoading: Boolean) {
        Logger.forest.logDebug("On loading Changed ${isLoading}")
    }
}
