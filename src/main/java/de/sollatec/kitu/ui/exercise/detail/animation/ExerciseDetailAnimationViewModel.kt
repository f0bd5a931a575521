package de.sollatec.kitu.ui.exercise.detail.animation

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel
import e4.f0_2
import store.ExerciseStore.ExerciseState
import x4.q_2
import y4.s0_2

/**
 * Shows an exercise as a video of its first step and switches the shared controls between the
 * not-started and started states.
 */
class ExerciseDetailAnimationViewModel(app: Application) : ExerciseDetailViewModel(app) {

    val player = MutableLiveData<ExoPlayer?>()

    override fun onReady() {
        super.onReady()

        // Setup player
        initPlayer()

    }

    fun initPlayer() {
        val player = SimpleExoPlayer.Builder(MainApplication.appContext).build()
        player.A(PlayerEventListener())
        this.player.n(player)
    }

    fun loadExerciseVideo(exercise: Exercise) {
        // Only the first step's media is used. An exercise with no steps or no media_url loads
        // nothing.
        val exerciseStep = exercise.exercise_steps.getOrNull(0)
        if (exerciseStep != null) {
            val mediaUrl = exerciseStep.media_url
            if (mediaUrl != null) {
                val context = MainApplication.appContext
                val dataSourceFactory = q_2(
                    context,
                    s0_2.h0(
                        context,
                        context.getString(R.string.app_name)
                    )
                )
                val mediaSource = f0_2
                    .b_2(dataSourceFactory)
                    .b(MediaItem.d(Uri.parse(mediaUrl)))
                // If no player is held yet, the media source is built but never handed over.
                player.e()?.let { simpleExoPlayer ->
                    simpleExoPlayer.a(mediaSource)
                    simpleExoPlayer.K(1)
                }
            }
        }
    }

    fun startPlayback() {
        exerciseStore.setLoadingVisible(false)
        expanded.l(false)
        exerciseStore.state = ExerciseState.STARTED
        player.e()?.x(true)
        exerciseStore.actions.d().l(listOf<Int>(6, 7))
        events.l(null)
        exerciseStore.mediaInfo.h().l(false)
    }

    /**
     * Undoes what startPlayback sets, so the two must be changed together.
     */
    fun repeatPlayback() {
        exerciseStore.setLoadingVisible(true)
        expanded.l(true)
        exerciseStore.state = ExerciseState.NOT_STARTED
        player.e()?.u(0)
        player.e()?.x(false)
        val controlIds = mutableListOf<Int>(1)
        // Exercise index 2 gets only control 1. Every other index also gets control 2.
        if (exerciseIndex != 2) {
            controlIds.add(2)
        }
        exerciseStore.actions.d().l(controlIds)
        events.l(null)
        exerciseStore.mediaInfo.h().l(true)
    }


    fun bindButtonCallbacks() {
        // Only exercise index 1 turns this action on.
        if (exerciseIndex == 1) {
            exerciseStore.actions.j().l(true)
        }
        exerciseStore.actions.h().l(true)
        exerciseStore.actions.v(PlayButtonClickHandler(this))
        exerciseStore.actions.x(SkipButtonClickHandler(this))
        exerciseStore.actions.s(ConfirmButtonClickHandler(this))
        exerciseStore.actions.w(RepeatButtonClickHandler(this))
    }

    override fun onResultSet() {
        super.onResultSet()

        // Nothing is loaded while no exercise is set, but the buttons are still bound.
        exerciseStore.exercise?.let {
            loadExerciseVideo(it)
            player.e()?.u(0)
        }
        bindButtonCallbacks()
    }
}
