package db

import de.sollatec.kitu.model.Exercise

/**
 * A tapped exercise marker on the treasure map: its position on the map view, the exercise, whether
 * it is done, and the id of its treasure-map exercise (index).
 */
data class ExerciseState(
    val x: Float,
    val y: Float,
    val exercise: Exercise,
    val done: Boolean,
    val index: Int
)
