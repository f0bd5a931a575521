/*
 * Holds a list of category ids and a list of treasure map exercise ids.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep

@Keep
data class ChangeTreasureExercisesCategoriesRequest(
    val categoryIds: List<Int>,
    val treasureMapExerciseIds: List<Int>)
