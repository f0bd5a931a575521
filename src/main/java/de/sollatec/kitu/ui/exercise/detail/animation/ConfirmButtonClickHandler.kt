/*
 * Adapts the view model's showTabOne as a no-argument click callback.
 */
package de.sollatec.kitu.ui.exercise.detail.animation

internal class ConfirmButtonClickHandler(exerciseDetailAnimationViewModel: ExerciseDetailAnimationViewModel) :
    () -> Unit by exerciseDetailAnimationViewModel::showTabOne
