/*
 * Wraps a list of category ids as a single request value.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep

@Keep
data class ChangeTreasureExerciseCategoryRequest(val categoryIds: List<Int>)
