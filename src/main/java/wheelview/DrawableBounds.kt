package wheelview

import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

object DrawableBounds {
    /** Sets the drawable's bounds to the rectangle, rounded to whole pixels. */
    fun setBounds(drawable: Drawable, bounds: RectF) {
        drawable.setBounds(bounds.left.roundToInt(), bounds.top.roundToInt(), bounds.right.roundToInt(), bounds.bottom.roundToInt())
    }
}
