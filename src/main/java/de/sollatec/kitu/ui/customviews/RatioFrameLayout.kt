/*
 * Measures the frame so that its height follows from its width at a ratio of 100 to 145. This
 * applies when the parent fixes the width, or caps the width while leaving the height open. In
 * every other case the frame measures itself as usual.
 */
package de.sollatec.kitu.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.ceil

/**
 * A [FrameLayout] that forces image ratio: height is set to (100/145)*width when the width is fixed
 */
class RatioFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: FrameLayout(context, attrs, defStyleAttr) {

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
		val cardViewWidthMode = MeasureSpec.getMode(widthMeasureSpec)
		val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
		val cardVieHeightMode = MeasureSpec.getMode(heightMeasureSpec)

		// Since && binds tighter than ||, an EXACTLY width alone is enough, while an AT_MOST width
		// also needs an UNSPECIFIED height.
		if (cardViewWidthMode == MeasureSpec.EXACTLY || cardViewWidthMode == MeasureSpec.AT_MOST && cardVieHeightMode == MeasureSpec.UNSPECIFIED) {
			val actualWidth = maxWidth
			// The height is rounded up, so a width of 290 gives 200 and a width of 100 gives 69.
			val actualHeight = ceil(actualWidth * 100.0 / 145.0).toInt()

			super.onMeasure(MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.EXACTLY))
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		}
	}
}
