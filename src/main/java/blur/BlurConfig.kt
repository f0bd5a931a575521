package blur

/**
 * Settings of a BlurProcessor: the blur radius in pixels of the downsampled image, and the
 * downsampling factor (sampling 16 blurs a 1/16 size copy).
 */
class BlurConfig private constructor(val radius: Int, val sampling: Int, val debug: Boolean) {

    class Builder {
        private var radius = 10
        private var sampling = 1
        private var debug = false

        fun radius(radius: Int) = apply { this.radius = radius }
        fun sampling(sampling: Int) = apply { this.sampling = sampling }
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun build() = BlurConfig(radius.coerceAtLeast(0), sampling.coerceAtLeast(1), debug)
    }
}
