/*
 * Progress summary for a treasure map; Gson maps the two counts to snake_case JSON keys.
 */
package de.sollatec.kitu.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TreasureMapProgress (
        val type: String,
        @field:SerializedName("current_count") val currentCount: Int,
        @field:SerializedName("total_count") val totalCount: Int,
        val percentage: Double,
)
