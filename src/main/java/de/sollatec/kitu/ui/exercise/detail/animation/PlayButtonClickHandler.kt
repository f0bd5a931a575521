/*
 * Click callback that invokes startPlayback on the view model given.
 */
package de.sollatec.kitu.ui.exercise.detail.animation

internal class PlayButtonClickHandler(viewModel: ExerciseDetailAnimationViewModel) :
    () -> Unit by viewModel::startPlayback
