/*
 * Exercise entry of a treasure map, with done flag and nullable position.
 */
package de.sollatec.kitu.model

import androidx.annotation.Keep

@Keep
data class TreasureMapExercise (
        val id: Int,
        val type: String,
        val exerciseId: Int,
        val isDone: Boolean,
        val listPosition: Int,
        val position: Point?
)
