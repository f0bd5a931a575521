/*
 * Loads the exercises of one category and turns each into a list item for the ExerciseAdapter. The
 * category arrives through onResultSet. loadExercises then subscribes to the repository request
 * for that category id, and onGetExercisesSuccess wraps every exercise according to its type and
 * hands the list to the adapter. The toolbar config is fixed at construction with the exercise
 * title.
 */
package de.sollatec.kitu.ui.exercise.overview

import android.app.Application
import app.exercise.ExercisePlaybackViewModel
import app.api.TreasureMapRepository
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.ui.exercise.BaseFragmentExerciseViewModel
import app.exercise.anim.ExpandableExerciseItem
import exerciselist.ExerciseAdapter
import exercisetype.ExerciseType
import illustrationitem.ExerciseViewModel
import app.navigation.ToolbarConfig
import overview.ExerciseOverviewViewModel2

class ExerciseOverviewViewModel(app: Application) :
    BaseFragmentExerciseViewModel(app) {

    private var category: Category? = null
    private var uiState: ToolbarConfig

    val adapter = ExerciseAdapter()

    private val application = app
    private val exercises = ArrayList<Exercise>()


    init {
        uiState = ToolbarConfig(
            title = app.getString(R.string.exercise_title)
        )
    }


    override val screenConfig: ToolbarConfig
        get() = uiState

    /**
     * Nothing is requested until onResultSet has stored a category, so an earlier call is a no-op.
     */
    fun loadExercises() {
        category?.let { category ->
            subscribe(
                TreasureMapRepository.getInstance().getExercises(category.id),
                ::onGetExercisesSuccess
            )
        }
    }

    fun onGetExercisesSuccess(list: List<Exercise>) {
        // The when covers ANIMATION, ILLUSTRATION and TEXT, and each wrapper receives this view
        // model's disposables along with the exercise.
        val data: List<ExpandableExerciseItem> = list.map { exercise ->
            when (exercise.getExerciseType()) {
                ExerciseType.ANIMATION -> ExercisePlaybackViewModel(
                    exercise,
                    disposables
                )

                ExerciseType.ILLUSTRATION -> ExerciseViewModel(
                    exercise,
                    disposables
                )

                ExerciseType.TEXT -> ExerciseOverviewViewModel2(
                    exercise,
                    disposables
                )
            }
        }

        adapter.setItems(data)
    }

    override fun onResultSet() {
        super.onResultSet()
        // The cast is unchecked, so a result that is not a Category throws ClassCastException
        // here.
        category = this.result as Category
    }
}
