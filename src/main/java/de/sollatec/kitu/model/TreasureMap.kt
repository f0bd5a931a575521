/*
 * Immutable treasure map record tying one player to its control points, its exercises and a single
 * progress summary.
 */
package de.sollatec.kitu.model

import androidx.annotation.Keep

@Keep
data class TreasureMap (
        val id: Int,
        val type: String,
        val rewardType: String,
        val rewardImageUrl: String,
        val playerId: Int,
        val controlPoints: List<Point>,
        val treasureMapExercises: List<TreasureMapExercise>,
        val treasureMapProgress: TreasureMapProgress
)
