/*
 * Click callback that advances the illustration view model by one step.
 */
package de.sollatec.kitu.ui.exercise.detail.illustration

internal class ForwardButtonClickHandler(exerciseDetailIllustrationViewModel: ExerciseDetailIllustrationViewModel) :
    () -> Unit by exerciseDetailIllustrationViewModel::nextStep
