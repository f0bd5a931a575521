/*
 * Holds a player whose JSON keys are mapped by Gson, plus a bitmap that is kept only in memory.
 */
package de.sollatec.kitu.model

import android.graphics.Bitmap
import android.graphics.Color

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import util.MessageUtil

@Keep
class Player(
    var name: String,
    var birthday: String?,
    var profile_picture_url: String?,
    var color: String?,
    var id: String?,
    var isGuestPlayer: Boolean = false,
    @SerializedName("current_treasure_map_progress") val currentMapProgress: PlayerMapProgress? = null
) {
    @Transient
    var map: Bitmap? = null

    /**
     * Falls back to white when color is null or when MessageUtil.parseColor throws
     * IllegalArgumentException.
     */
    fun getColorInt(): Int {
        val color = color ?: return Color.WHITE
        return try {
            MessageUtil.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.WHITE
        }
    }
}
