/*
 * Drives the video form of the exercise detail screen, owning one ExoPlayer in the player LiveData
 * and mapping button presses onto the shared exerciseStore. onReady builds the player, onResultSet
 * loads the first step's video and wires the click handlers, and onCleared releases the player.
 * startPlayback and repeatPlayback are mirror images that flip the state, expanded flag, loading
 * indicator, controls and media button together.
 */
package de.sollatec.kitu.ui.exercise.detail.animation

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import exercise.ExerciseViewModel.ExerciseState

class ExerciseDetailAnimationViewModel(app: Application) : ExerciseDetailViewModel(app) {

    /**
     * Null before onReady and after onCleared; calls go through ?. and do nothing while it is
     * null.
     */
    val player = MutableLiveData<ExoPlayer?>()

    override fun onReady() {
        super.onReady()

        // Setup player
        initPlayer()

    }

    /**
     * The previous player is released before being replaced, so repeated calls hold at most one
     * live player here.
     */
    fun initPlayer() {
        val player = SimpleExoPlayer.Builder(MainApplication.appContext).build()
        player.addListener(PlayerEventListener())
        this.player.value?.release()
        this.player.value = player
    }

    override fun onCleared() {
        super.onCleared()
        player.value?.release()
        player.value = null
    }

    /**
     * Only the first step's media_url is used; no steps, a null URL or a null player means nothing
     * is loaded.
     */
    fun loadExerciseVideo(exercise: Exercise) {
        val exerciseStep = exercise.exercise_steps.getOrNull(0)
        if (exerciseStep != null) {
            val mediaUrl = exerciseStep.media_url
            if (mediaUrl != null) {
                val context = MainApplication.appContext
                val dataSourceFactory = DefaultDataSourceFactory(
                    context,
                    Util.getUserAgent(
                        context,
                        context.getString(R.string.app_name)
                    )
                )
                val mediaSource = ProgressiveMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(mediaUrl)))
                player.value?.let { simpleExoPlayer ->
                    simpleExoPlayer.setMediaSource(mediaSource)
                    // Loops the single clip until it is paused.
                    simpleExoPlayer.repeatMode = Player.REPEAT_MODE_ONE
                    simpleExoPlayer.prepare()
                }
            }
        }
    }

    /**
     * The state is set at once, while the LiveData values are posted and applied later on the main
     * thread.
     */
    fun startPlayback() {
        exerciseStore.setLoadingVisible(false)
        expanded.postValue(false)
        exerciseStore.state = ExerciseState.STARTED
        player.value?.playWhenReady = true
        exerciseStore.actions.filterTypes.postValue(listOf<Int>(6, 7))
        events.postValue(null)
        exerciseStore.mediaInfo.buttonEnabled.postValue(false)
    }

    fun repeatPlayback() {
        exerciseStore.setLoadingVisible(true)
        expanded.postValue(true)
        exerciseStore.state = ExerciseState.NOT_STARTED
        player.value?.seekTo(0)
        player.value?.playWhenReady = false
        // Example: exerciseIndex 2 gives [1], and any other index gives [1, 2].
        val controlIds = mutableListOf<Int>(1)
        if (exerciseIndex != 2) {
            controlIds.add(2)
        }
        exerciseStore.actions.filterTypes.postValue(controlIds)
        events.postValue(null)
        exerciseStore.mediaInfo.buttonEnabled.postValue(true)
    }


    /**
     * Each call replaces the handlers: start runs startPlayback, stop runs showTabTwo, previous
     * runs showTabOne and finish runs repeatPlayback; pause is shown only for exerciseIndex 1.
     */
    fun bindButtonCallbacks() {
        if (exerciseIndex == 1) {
            exerciseStore.actions.pauseVisible.postValue(true)
        }
        exerciseStore.actions.playVisible.postValue(true)
        exerciseStore.actions.onStartClick = PlayButtonClickHandler(this)
        exerciseStore.actions.onStopClick = SkipButtonClickHandler(this)
        exerciseStore.actions.onPreviousClick = ConfirmButtonClickHandler(this)
        exerciseStore.actions.onFinishClick = RepeatButtonClickHandler(this)
    }

    override fun onResultSet() {
        super.onResultSet()

        // Loading and rewinding the video need an exercise; the callbacks are bound either way.
        exerciseStore.exercise?.let {
            loadExerciseVideo(it)
            player.value?.seekTo(0)
        }
        bindButtonCallbacks()
    }
}
