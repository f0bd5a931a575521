/*
 * Click callback that invokes showTabTwo on the given illustration view model.
 */
package de.sollatec.kitu.ui.exercise.detail.illustration

internal class SkipButtonAltClickHandler(exerciseDetailIllustrationViewModel: ExerciseDetailIllustrationViewModel) :
    () -> Unit by exerciseDetailIllustrationViewModel::showTabTwo
