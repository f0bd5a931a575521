package de.sollatec.kitu.ui.exercise

import android.app.Application
import de.sollatec.kitu.ui.BaseFragmentViewModel
import exercise.ExerciseViewModel
import app.navigation.ToolbarConfig

/**
 * Base view model for exercise screens that gives each instance its own ExerciseViewModel for
 * subclasses to drive, and reports a null screen config because the private uiState is never
 * assigned in this class.
 */
open class BaseFragmentExerciseViewModel(application: Application) : BaseFragmentViewModel(application) {

	val exerciseStore: ExerciseViewModel
	private var uiState: ToolbarConfig? = null


	init {
		exerciseStore = ExerciseViewModel()
	}

	override val screenConfig: ToolbarConfig?
		get() {
			return uiState
		}

}
