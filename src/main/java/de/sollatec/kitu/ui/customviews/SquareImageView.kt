/*
 * Measures the image view as a square by picking one side length and passing it as an EXACTLY spec
 * for both dimensions, logging the incoming specs first.
 */
package de.sollatec.kitu.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import logging.Logger

/**
 * A simple [AppCompatImageView] that is forced to be square
 */
class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: AppCompatImageView(context, attrs, defStyleAttr) {

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val cardViewWidthMode = MeasureSpec.getMode(widthMeasureSpec)
		val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
		val cardVieHeightMode = MeasureSpec.getMode(heightMeasureSpec)
		val maxHeight = MeasureSpec.getSize(heightMeasureSpec)

		Logger.forest.logDebug("Width mode:" + cardViewWidthMode + " width size:" + maxWidth + " height mode:" + cardVieHeightMode + " height size:" + maxHeight)

		// A bounded, positive width wins, then a bounded, positive height, and otherwise the
		// smaller size; a width AT_MOST 300 with an UNSPECIFIED height of 0 gives 300.
		val squareHeight: Int = if ((cardViewWidthMode == MeasureSpec.EXACTLY || cardViewWidthMode == MeasureSpec.AT_MOST) && maxWidth > 0) {
			maxWidth
		} else if ((cardVieHeightMode == MeasureSpec.EXACTLY || cardVieHeightMode == MeasureSpec.AT_MOST) && maxHeight > 0) {
			maxHeight
		} else {
			if (maxWidth < maxHeight) maxWidth else maxHeight
		}

		val squareHeightMeasureSpec = MeasureSpec.makeMeasureSpec(squareHeight, MeasureSpec.EXACTLY)
		// The same spec is passed twice, so both sides end up equal regardless of the parent's
		// height request.
		super.onMeasure(squareHeightMeasureSpec, squareHeightMeasureSpec)
	}
}
