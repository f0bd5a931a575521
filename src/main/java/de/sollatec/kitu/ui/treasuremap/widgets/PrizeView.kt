/*
 * Keeps a prize photo and a prize type in separate fields, and both setters store their value and
 * then call refresh. Because refresh works only from those two fields, the setters can be called
 * in any order. The photo wins over the type, and with neither set the view shows no image.
 */
package de.sollatec.kitu.ui.treasuremap.widgets

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase.PrizeHelper.PrizeType

/**
 * Shows a treasure-map prize: the photo of a custom prize when one is set, otherwise the prize
 * type's picture on its background colour.
 */
class PrizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var prizeBitmap: Bitmap? = null
    private var prizeType: PrizeType? = null

    fun setPrizeBitmap(bitmap: Bitmap?) {
        prizeBitmap = bitmap
        refresh()
    }

    fun setPrizeType(type: PrizeType?) {
        prizeType = type
        refresh()
    }

    private fun refresh() {
        val bitmap = prizeBitmap
        val type = prizeType
        // The order of the branches decides precedence: while a bitmap is set, the type is ignored
        // until setPrizeBitmap(null) is called.
        when {
            bitmap != null -> {
                // A transparent background, so the colour from an earlier type refresh does not
                // show around the photo.
                setBackgroundColor(0)
                setImageBitmap(bitmap)
            }
            type != null -> {
                setBackgroundColor(TrMapViewModelBase.getPrizeBackgroundColor(type.backendType))
                setImageResource(TrMapViewModelBase.getPrizeDrawable(type))
            }
            else -> setImageDrawable(null)
        }
    }
}
