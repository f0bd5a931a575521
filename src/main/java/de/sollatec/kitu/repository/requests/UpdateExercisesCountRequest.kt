/*
 * Carries an exercise count as a plain Int; @Keep preserves it under shrinking.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep

@Keep
data class UpdateExercisesCountRequest(
    val exerciseCount: Int
)
