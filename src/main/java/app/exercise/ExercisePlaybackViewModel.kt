/*
 * Expandable list item that plays an exercise's video in a looping ExoPlayer. The player is
 * created and prepared only on the first tap of the shared play button, and it is exposed through
 * LiveData so the layout can bind it. Its release is tied to the shared CompositeDisposable.
 * Playback starts or resumes once the expand animation ends. The confirm action pauses playback,
 * collapses the item and posts finished.
 */
package app.exercise

import android.animation.Animator
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.exercise.anim.ExpandableExerciseItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Exercise
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import logging.Logger

class ExercisePlaybackViewModel(exercise: Exercise, disposable: CompositeDisposable) :
    ExpandableExerciseItem(exercise, disposable) {

    override val layoutResId: Int = R.layout.item_exercise_animation_two

    private val playerLiveData = MutableLiveData<ExoPlayer>()
    val player: MutableLiveData<ExoPlayer>
        get() = playerLiveData

    val thumbnailUri = MutableLiveData<Uri>().apply { value = Uri.parse(exercise.thumbnail_url) }

    /**
     * Starts true so that the item shows buffering until the player first reports READY. No shown
     * code sets it back to true.
     */
    val bufferingState = MutableLiveData<Boolean>().apply { value = true }
    val finished = MutableLiveData<Boolean>().apply { value = true }
    val progress = MutableLiveData<Float>().apply { value = 0f }

    fun initPlayer() {
        // The player is built on the application context, so it does not hold a screen. It is
        // released only through the disposable added below.
        val player = SimpleExoPlayer.Builder(MainApplication.appContext).build()

        player.addListener(object : Player.Listener {
            override fun onIsLoadingChanged(isLoading: Boolean) {
                Logger.forest.logDebug("On loading Changed ${isLoading.toString()}")
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                val stateString = when (playbackState) {
                    ExoPlayer.STATE_IDLE -> "Idle"
                    ExoPlayer.STATE_BUFFERING -> "Buffering"
                    ExoPlayer.STATE_READY -> "Ready"
                    ExoPlayer.STATE_ENDED -> "Ended"
                    else -> playbackState.toString()
                }

                // Only the READY state clears buffering. Idle, buffering and ended leave the
                // current value unchanged.
                if (playbackState == ExoPlayer.STATE_READY) {
                    bufferingState.postValue(false)
                } else {
                    playbackState.toString()
                }
                Logger.forest.logDebug("Play when ready:$playWhenReady, playbackstate:$stateString")
            }
        })
        // Released when the screen that owns the items clears its disposables.
        disposable.add(Disposables.fromAction(player::release))

        // The player is set synchronously rather than posted, because preparePlayer reads
        // playerLiveData.value right after this call. A posted value could still be null at that
        // point. setValue must run on the main thread.
        playerLiveData.value = player
    }

    fun preparePlayer(exercise: Exercise) {
        // Only the first step's media is played. If there are no steps, or the first step has no
        // media URL, nothing is prepared and the player stays idle.
        val exerciseStep = exercise.exercise_steps.getOrNull(0)
        val url = exerciseStep?.media_url

        url?.let {
            val play = playerLiveData.value

            val dataSourceFactory = DefaultDataSourceFactory(
                MainApplication.appContext,
                Util.getUserAgent(MainApplication.appContext, "")
            )

            val videoSource =
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)))

            play?.let { player ->
                player.setMediaSource(videoSource)
                // Loops the single video.
                player.repeatMode = Player.REPEAT_MODE_ONE
                // Playback starts as soon as preparation completes, without a further call.
                player.playWhenReady = true
                player.prepare()
            }
        }
    }

    override fun onBindHook() {
        super.onBindHook()
        viewModel.actions.playVisible.postValue(true)
        // The actions are shared, so the item bound most recently replaces the start and previous
        // handlers of any earlier item.
        viewModel.actions.onStartClick = this::onPlayButtonClicked // connects play button to playback
        viewModel.actions.onPreviousClick = this::onConfirmButtonClicked
    }

    fun onConfirmButtonClicked() {
        // The safe call makes confirm harmless if play was never tapped and no player exists.
        playerLiveData.value?.playWhenReady = false
        collapse()
        finished.postValue(true)
        viewModel.actions.filterTypes.postValue(listOf(1))
    }

    fun onPlayButtonClicked() {
        // If the shared view model has no exercise, the tap does nothing, not even expanding the
        // item.
        viewModel.exercise?.let { exercise ->
            if (playerLiveData.value == null) {
                initPlayer()
                preparePlayer(exercise)
            }
            expand()
            viewModel.actions.filterTypes.postValue(listOf(6))
        }
    }

    override fun onExpandEnd(animator: Animator) {
        super.onExpandEnd(animator)
        // Resumes playback after every expand, which undoes the pause set on confirm.
        playerLiveData.value?.playWhenReady = true
    }
}
