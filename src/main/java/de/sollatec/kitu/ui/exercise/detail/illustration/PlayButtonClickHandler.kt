/*
 * Click callback that runs startSteps, switching the store to STARTED.
 */
package de.sollatec.kitu.ui.exercise.detail.illustration

internal class PlayButtonClickHandler(exerciseDetailIllustrationViewModel: ExerciseDetailIllustrationViewModel) :
    () -> Unit by exerciseDetailIllustrationViewModel::startSteps
