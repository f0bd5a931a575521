package wheelview

import android.graphics.drawable.Drawable

/**
 * One segment of the fortune wheel: its colour and the icon drawn on it.
 */
data class WheelItem(val color: Int, val icon: Drawable?)
