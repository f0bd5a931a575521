/*
 * Passes every exercise that TurnerappRepository fetches through normalizeExercise, so callers of
 * getInstance see a thumbnail and illustration steps filled in. The paged listing calls also drop
 * exercises with no categories, while the single and random fetches keep them.
 */
package app.api

import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.model.ExerciseStep
import exercisetype.ExerciseType
import io.reactivex.Single

class ExerciseRepository : TurnerappRepository() {
    // Falls back to the first step's media as thumbnail and gives step-less illustrations a single image step.
    private fun normalizeExercise(exercise: Exercise) : Exercise {
        val exerciseSteps = exercise.exercise_steps
        // thumbnail_url wins when it is set; otherwise the first step's media_url is used, or null
        // when there are no steps, since getOrNull(0) returns null on an empty list.
        val thumbnailUrl = exercise.thumbnail_url ?: (exercise.exercise_steps.getOrNull(0))?.media_url
        // The step list is empty in this branch, so thumbnailUrl equals exercise.thumbnail_url
        // here; the new step is built from id 0, the description, that URL and "image".
        val exerciseSteps1 = if (exercise.exercise_steps.size == 0 && exercise.getExerciseType() == ExerciseType.ILLUSTRATION) {
            listOf(ExerciseStep(0, exercise.description, exercise.thumbnail_url, "image"))
        } else {
            exerciseSteps
        }

        // Builds a new Exercise instead of changing the input; only the steps and the thumbnail
        // can differ from it.
        return Exercise(
            exercise.id, exercise.name, exercise.description,
            exercise.is_indoor_activity, exercise.is_outdoor_activity, exercise.is_treasure_hunt, exercise.is_roulette,
            exercise.categories, exercise.materials, exerciseSteps1, exercise.player_count,
            exercise.variation1, exercise.variation2, thumbnailUrl
        )
    }

    override fun getFilteredExercises(ids: List<Int>, page: Int) : Single<List<Exercise>> =
        super.getFilteredExercises(ids, page).map {
            // Filtering runs after normalizing, so a page of 20 with 3 category-less exercises
            // yields 17 items.
            it.map { normalizeExercise(it) }.filter { it.categories.isNotEmpty() }
        }

    override fun getRandomExercises(categories: List<Int>, amount: Int, playerCount: Int) : Single<List<Exercise>> =
        super.getRandomExercises(categories, amount, playerCount).map { it.map { normalizeExercise(it) } }

    override fun getExercise(id: Int): Single<Exercise> =
        super.getExercise(id).map { normalizeExercise(it) }

    override fun loadExercises(categoryId: Int, page: Int): Single<List<Exercise>> =
        super.loadExercises(categoryId, page).map { it.map { normalizeExercise(it) }.filter { it.categories.isNotEmpty() }}
}
