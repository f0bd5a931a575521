package db

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import androidx.core.content.ContextCompat
import kotlin.random.Random

/**
 * A picture placed on the treasure map. width and height are in dp (scaled by density); x and y
 * are set by tryPlace.
 */
data class Decoration(val drawableRes: Int, val width: Int, val height: Int) {

    var x = 0
        private set
    var y = 0
        private set

    private val pixelWidth: Int
        get() = (width * density).toInt()

    private val pixelHeight: Int
        get() = (height * density).toInt()

    val bounds: Rect
        get() = Rect(x, y, x + pixelWidth, y + pixelHeight)

    /**
     * Picks a random place inside the canvas; keeps it and returns true when it overlaps none of
     * the placed decorations, otherwise returns false.
     */
    fun tryPlace(canvas: Canvas, placed: List<Decoration>): Boolean {
        if (pixelWidth > canvas.width || pixelHeight > canvas.height) return false
        x = randomInt(0..canvas.width - pixelWidth)
        y = randomInt(0..canvas.height - pixelHeight)
        val here = bounds
        return placed.none { Rect.intersects(it.bounds, here) }
    }

    companion object {
        /** Screen density relative to 160 dpi. */
        var density = 1f

        /** Seed of the random numbers; setting it starts the sequence again. */
        var seed: Long = 0
            set(value) {
                field = value
                random = Random(value)
            }

        internal var random = Random(0)
    }
}

/** A random number in the range, from the sequence seeded by Decoration.seed. */
fun randomInt(range: IntRange): Int = range.random(Decoration.random)

/** Draws the decoration's picture at the place tryPlace chose. */
fun drawDecoration(canvas: Canvas, decoration: Decoration, context: Context) {
    ContextCompat.getDrawable(context, decoration.drawableRes)?.let {
        it.bounds = decoration.bounds
        it.draw(canvas)
    }
}
