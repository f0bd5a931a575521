/*
 * Forces centred gravity, and after the normal text drawing it adds one horizontal line at half
 * height on each side. Each line runs between a padding edge and a 12 dp gap beside the measured
 * text. Each onDraw copies the current text colour into the line paint.
 */
package de.sollatec.kitu.ui.treasuremap.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A section title of the treasure-map creation: the text centred, with a line in the text colour
 * on either side of it.
 */
class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // A 2 dp line thickness, converted to pixels for this display.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    }
    private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)

    init {
        gravity = Gravity.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The text measured as a single line at the paint's size; the lines are placed
        // symmetrically around the view centre from it.
        val textWidth = paint.measureText(text.toString())
        val centreX = width / 2f
        val y = height / 2f
        linePaint.color = currentTextColor
        val leftEnd = centreX - textWidth / 2f - gap
        val rightStart = centreX + textWidth / 2f + gap
        // A line is drawn only when it has positive length; for example, with width 300, no
        // padding, text width 250 and gap 12, leftEnd is 13 and each line is 13 px, while a text
        // width of 280 gives leftEnd -2 and no lines.
        if (leftEnd > paddingLeft) canvas.drawLine(paddingLeft.toFloat(), y, leftEnd, y, linePaint)
        if (rightStart < width - paddingRight) canvas.drawLine(rightStart, y, (width - paddingRight).toFloat(), y, linePaint)
    }
}
