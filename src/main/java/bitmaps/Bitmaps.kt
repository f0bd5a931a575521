package bitmaps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** The whole bitmap as a rectangle, from (0, 0) to (width, height). */
val Bitmap.boundingBox: Rect
    get() = Rect(0, 0, width, height)

/** A copy scaled (with filtering) to a size × size square. */
fun Bitmap.scaledTo(size: Int): Bitmap = Bitmap.createScaledBitmap(this, size, size, true)

/** Draws the drawable into a new width × height bitmap (the bitmap itself for a BitmapDrawable of that size). */
fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight): Bitmap {
    if (this is BitmapDrawable && bitmap != null && bitmap.width == width && bitmap.height == height) return bitmap
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val oldBounds = Rect(bounds)
    setBounds(0, 0, width, height)
    draw(Canvas(result))
    bounds = oldBounds
    return result
}
