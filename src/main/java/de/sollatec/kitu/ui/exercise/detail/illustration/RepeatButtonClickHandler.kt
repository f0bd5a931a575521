/*
 * Click callback that runs restartSteps, returning to the first step.
 */
package de.sollatec.kitu.ui.exercise.detail.illustration

internal class RepeatButtonClickHandler(exerciseDetailIllustrationViewModel: ExerciseDetailIllustrationViewModel) :
    () -> Unit by exerciseDetailIllustrationViewModel::restartSteps
