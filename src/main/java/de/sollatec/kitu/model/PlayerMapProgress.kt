/*
 * Holds a player's treasure map progress; SerializedName maps the snake_case JSON keys to the
 * camelCase count properties.
 */
package de.sollatec.kitu.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PlayerMapProgress(
    @SerializedName("current_count") val currentCount: Int,
    @SerializedName("total_count") val totalCount: Int,
    val percentage: Double
)
