/*
 * Holds the settings a BlurDialogFragment applies to the screen behind it. Values are fixed once
 * built; the Builder starts from defaults, and each setter returns the Builder so calls can be
 * chained.
 */
package blur

import android.graphics.Color

/**
 * How a BlurDialogFragment treats the screen behind it.
 */
class BlurOptions private constructor(
    val debug: Boolean,
    val algorithm: RenderScriptBlur?,
    val dimBackground: Boolean,
    val radius: Int,
    val downscaleFactor: Int,
    val overlayColor: Int
) {

    class Builder {
        private var debug = false
        private var algorithm: RenderScriptBlur? = null
        private var dimBackground = false
        /**
         * The defaults are radius 8, a downscale factor of 4, no algorithm, no dimming and a
         * transparent overlay.
         */
        private var radius = 8
        private var downscaleFactor = 4
        private var overlayColor = Color.TRANSPARENT

        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun algorithm(algorithm: RenderScriptBlur) = apply { this.algorithm = algorithm }
        fun dimBackground(dimBackground: Boolean) = apply { this.dimBackground = dimBackground }
        fun radius(radius: Int) = apply { this.radius = radius }
        fun downscaleFactor(downscaleFactor: Int) = apply { this.downscaleFactor = downscaleFactor }
        fun overlayColor(overlayColor: Int) = apply { this.overlayColor = overlayColor }
        /**
         * Values go in as set, without range checks.
         */
        fun build() = BlurOptions(debug, algorithm, dimBackground, radius, downscaleFactor, overlayColor)
    }

    companion object {
        /**
         * This exposes DEFAULT to Java as a static field. It has dimBackground false, so
         * BlurDialogFragment's default leaves the screen behind undimmed.
         */
        @JvmField
        val DEFAULT = Builder().build()
    }
}
