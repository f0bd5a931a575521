package app.avatar

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import bitmaps.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.MainApplication

/**
 * One round picture of a carousel: the bitmap when one is given, otherwise the drawable.
 */
class AvatarItem(@DrawableRes val drawableRes: Int, val bitmap: Bitmap?) {

    val picture: LiveData<Bitmap> = MutableLiveData(
        bitmap ?: ContextCompat.getDrawable(MainApplication.appContext, drawableRes)!!.toBitmap()
    )

    val borderColor: Int = Color.WHITE
}
