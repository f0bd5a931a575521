package de.sollatec.kitu.model

import androidx.annotation.Keep
import w8.c_2

@Keep
data class TreasureMapProgress (
        val type: String,
        @field:c_2("current_count") val currentCount: Int,
        @field:c_2("total_count") val totalCount: Int,
        val percentage: Double,
)
