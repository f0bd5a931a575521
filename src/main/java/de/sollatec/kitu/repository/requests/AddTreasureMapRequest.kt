/*
 * Holds the exercise count, category ids and player id for a new treasure map, plus an optional
 * reward type.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep

@Keep
data class AddTreasureMapRequest(val exerciseCount: Int,
                                 val categoryIds: List<Int>,
                                 val playerId: Int,
                                 val rewardType: String?)
