/*
 * Click callback that moves the illustration view model one step back.
 */
package de.sollatec.kitu.ui.exercise.detail.illustration

internal class BackwardButtonClickHandler(exerciseDetailIllustrationViewModel: ExerciseDetailIllustrationViewModel) :
    () -> Unit by exerciseDetailIllustrationViewModel::previousStep
