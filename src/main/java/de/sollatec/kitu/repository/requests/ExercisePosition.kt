/*
 * Holds a treasure map exercise id as a string, with x and y coordinates that toPoint turns into a
 * Point.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep
import de.sollatec.kitu.model.Point

@Keep
data class ExercisePosition(val treasureMapExerciseId: String, val x: Float, val y: Float) {
    fun toPoint(): Point {
        return Point(x, y)
    }
}
