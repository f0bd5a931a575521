/*
 * Click callback that invokes repeatPlayback, rewinding and pausing the video.
 */
package de.sollatec.kitu.ui.exercise.detail.animation

internal class RepeatButtonClickHandler(viewModel: ExerciseDetailAnimationViewModel) :
    () -> Unit by viewModel::repeatPlayback
