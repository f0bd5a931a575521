/*
 * Click callback bound to the view model's showTabTwo, captured at construction.
 */
package de.sollatec.kitu.ui.exercise.detail.animation

internal class SkipButtonClickHandler(exerciseDetailAnimationViewModel: ExerciseDetailAnimationViewModel) :
    () -> Unit by exerciseDetailAnimationViewModel::showTabTwo
