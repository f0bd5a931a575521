package blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import logging.Logger

/**
 * Blurs a bitmap: it shrinks a copy by the configured sampling, box-blurs it (one horizontal and
 * one vertical pass) and draws it back, scaled up, into the destination. Source and destination
 * may be the same mutable bitmap.
 */
class BlurProcessor(private val context: Context, private val config: BlurConfig) {

    fun blur(src: Bitmap, dst: Bitmap) {
        val w = (src.width / config.sampling).coerceAtLeast(1)
        val h = (src.height / config.sampling).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        boxBlur(pixels, w, h, config.radius)
        small.setPixels(pixels, 0, w, 0, 0, w, h)
        if (config.debug) Logger.logDebug("blur ${src.width}x${src.height} at ${w}x$h, radius ${config.radius}")

        dst.eraseColor(Color.TRANSPARENT)
        Canvas(dst).drawBitmap(small, null, Rect(0, 0, dst.width, dst.height), Paint(Paint.FILTER_BITMAP_FLAG))
        small.recycle()
    }

    private fun boxBlur(pixels: IntArray, w: Int, h: Int, radius: Int) {
        if (radius <= 0) return
        val tmp = IntArray(pixels.size)
        pass(pixels, tmp, w, h, radius, horizontal = true)
        pass(tmp, pixels, w, h, radius, horizontal = false)
    }

    // Averages each channel over the 2 * radius + 1 pixels around each pixel of a row (or column),
    // clamping at the edges.
    private fun pass(src: IntArray, dst: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        val window = 2 * radius + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                val c = i.coerceIn(0, length - 1)
                return if (horizontal) src[line * w + c] else src[c * w + line]
            }
            var a = 0; var r = 0; var g = 0; var b = 0
            for (i in -radius..radius) {
                val p = at(i)
                a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            for (i in 0 until length) {
                val index = if (horizontal) line * w + i else i * w + line
                dst[index] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = at(i - radius)
                val inc = at(i + radius + 1)
                a += (inc ushr 24) - (out ushr 24)
                r += ((inc shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inc shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inc and 0xff) - (out and 0xff)
            }
        }
    }
}
