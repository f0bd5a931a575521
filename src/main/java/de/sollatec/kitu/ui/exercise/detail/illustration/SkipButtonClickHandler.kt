/*
 * Click callback delegating to showTabTwo through a bound function reference.
 */
package de.sollatec.kitu.ui.exercise.detail.illustration

internal class SkipButtonClickHandler(exerciseDetailIllustrationViewModel: ExerciseDetailIllustrationViewModel) :
    () -> Unit by exerciseDetailIllustrationViewModel::showTabTwo
