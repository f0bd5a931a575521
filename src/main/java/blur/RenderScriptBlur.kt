package blur

import android.content.Context
import android.graphics.Bitmap

/**
 * The blur algorithm a BlurDialogFragment is configured with; it blurs with BlurProcessor.
 */
class RenderScriptBlur(private val context: Context) {

    fun blur(bitmap: Bitmap, radius: Int, downscaleFactor: Int): Bitmap {
        BlurProcessor(context, BlurConfig.Builder().radius(radius).sampling(downscaleFactor).build()).blur(bitmap, bitmap)
        return bitmap
    }
}
