package wheelview

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The wheel: one equal segment per item in the item's colour, with its icon two thirds out from
 * the centre. Segment 0 is centred at the top (under the pointer); the others follow clockwise.
 * textSize is the base size of the icons at scale 1.
 */
class WheelDrawable(private val textSize: Int) : Drawable() {

    var items: List<WheelItem> = emptyList()
        set(value) {
            field = value
            invalidateSelf()
        }

    private var scale = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var drawAlpha = 255
    private val arcBounds = RectF()

    fun setScale(scale: Float) {
        this.scale = scale
        invalidateSelf()
    }

    /** Angle of one segment in degrees. */
    fun itemAngle(): Float = if (items.isEmpty()) 360f else 360f / items.size

    /** Clockwise rotation (0..360) that brings segment index under the pointer at the top. */
    fun rotationToItem(index: Int): Float = (360f - index * itemAngle()) % 360f

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (items.isEmpty() || b.isEmpty) return
        arcBounds.set(b)
        val angle = itemAngle()
        val radius = min(b.width(), b.height()) / 2f
        val iconSize = (2 * textSize * scale).roundToInt()
        items.forEachIndexed { i, item ->
            val centre = -90f + i * angle
            paint.color = item.color
            paint.alpha = (item.color ushr 24) * drawAlpha / 255
            canvas.drawArc(arcBounds, centre - angle / 2f, angle, true, paint)
            item.icon?.let { icon ->
                val rad = Math.toRadians(centre.toDouble())
                val x = (b.exactCenterX() + radius * 2f / 3f * cos(rad)).toFloat()
                val y = (b.exactCenterY() + radius * 2f / 3f * sin(rad)).toFloat()
                icon.setBounds(
                    (x - iconSize / 2f).roundToInt(), (y - iconSize / 2f).roundToInt(),
                    (x + iconSize / 2f).roundToInt(), (y + iconSize / 2f).roundToInt()
                )
                icon.draw(canvas)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
