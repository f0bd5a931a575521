/*
 * Pairs a list of control Points with a list of ExercisePositions in one request.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep
import de.sollatec.kitu.model.Point

@Keep
data class UpdateGeometryRequest(
    val controlPoints: List<Point>,
    val exercisePositions: List<ExercisePosition>
)
