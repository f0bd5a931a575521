/*
 * Click callback forwarding to showTabOne on the illustration view model given.
 */
package de.sollatec.kitu.ui.exercise.detail.illustration

internal class ConfirmButtonClickHandler(exerciseDetailIllustrationViewModel: ExerciseDetailIllustrationViewModel) :
    () -> Unit by exerciseDetailIllustrationViewModel::showTabOne
