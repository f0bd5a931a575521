/*
 * Draws a spinnable fortune wheel made of a stand, the wheel drawable, a hub, centered text and a
 * pointer, and animates it onto a chosen item. onDraw paints those layers in that order. Every
 * layer except the stand recomputes the shared wheelBounds through layoutWheel before using it.
 * spinToItem aims the single spinAnimator from the current wheelRotation to a target angle.
 * updateListener copies each animated value into wheelRotation and redraws, while animatorListener
 * forwards start, cancel and end to rotationListener.
 */
package de.sollatec.fortunewheelview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Interpolator

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat

import wheelview.DimensionIds
import wheelview.DrawableBounds
import wheelview.DrawableIds
import wheelview.StyleableIds
import wheelview.ViewSizes
import wheelview.WheelDrawable
import wheelview.WheelItem

import logging.Logger

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class FortuneWheelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Callbacks driven by spinAnimator: onSpinStart when a spin begins, onSpinCancel when stopSpin
     * cancels it, and onSpinEnd only when a spin finishes without being cancelled.
     */
    interface RotationListener {
        fun onSpinCancel()
        fun onSpinEnd()
        fun onSpinStart()
    }

    /**
     * Reference size for the wheel graphics; drawWheel and drawHub scale by the laid-out wheel
     * width divided by this value.
     */
    private val baseDimension = context.resources.getDimension(DimensionIds.wheelSize)
    /**
     * Angle in degrees, applied around the wheel center in drawWheel; it can exceed 360 during a
     * spin and is taken modulo 360 when a spin ends.
     */
    private var wheelRotation: Float = 0f
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wheelBounds: RectF = RectF()
    private val wheel = WheelDrawable(textSize = context.resources.getDimensionPixelSize(DimensionIds.itemTextSize))
    /**
     * Never attached to a parent; it is built with the view's own attributes so text styling from
     * XML applies, and drawText draws it by hand.
     */
    private val textView: AppCompatTextView = AppCompatTextView(context, attrs, defStyleAttr)

    /** How often the wheel should complete a full rotation */
    var fullRotationsCount = 8
    /** How long it should take to complete a full spin in millis. */
    var wheelSpinningTime: Long = 8_000
    /** Rotation callback listener */
    var rotationListener: RotationListener? = null

    /** Icon shown on the bottom of the wheel. */
    private val standDrawable: Drawable? = ContextCompat.getDrawable(context, DrawableIds.stand)
    /** Hub icon in the center of the wheel */
    private val hubDrawable: Drawable? = ContextCompat.getDrawable(context, DrawableIds.hub)
    /** Icon shown by the pointer of the wheel. */
    private val pointerDrawable: Drawable? = ContextCompat.getDrawable(context, DrawableIds.pointer)

    /** Animation curve used when spinning the wheel. */
    private val interpolator: Interpolator =
        PathInterpolatorCompat.create(0.225f, -0.125f, 0.305f, 1.0f)

    val text: String get() = textView.text.toString()
    val wheelItems: List<WheelItem> get() = wheel.items

    private val animatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        // Reset on every start, so a cancel suppresses onSpinEnd only for the spin it interrupted.
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            cancelled = false
            rotationListener?.onSpinStart()
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
            rotationListener?.onSpinCancel()
        }

        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // We keep only the wheel rotation value that is smaller than 360°.
            wheelRotation %= 360
            if (!cancelled)
                rotationListener?.onSpinEnd()
        }
    }

    private val updateListener: ValueAnimator.AnimatorUpdateListener = ValueAnimator.AnimatorUpdateListener {
        wheelRotation = it.animatedValue as Float
        invalidate()
    }

    /**
     * Gets its range and duration per spin in spinToItem.
     */
    private val spinAnimator: ValueAnimator = ValueAnimator.ofFloat()

    init {
        spinAnimator.interpolator = interpolator
        spinAnimator.addUpdateListener(updateListener)
        spinAnimator.addListener(animatorListener)
        applyAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Fills bounds with a square wheel centered in the inner width, sized as the smaller of the
     * inner width and the inner height minus the stand gap, capped at 300dp. The local
     * paddingBottom is the y of the inner bottom edge. alignPadding, the wheel's bottom, centers
     * it vertically but never lies below paddingBottom minus standPadding. Example at density 2:
     * height 900, no bottom padding, inner 600x800, stand 120px: standHeight 110, standPadding 64,
     * size min(600, 736, 600) = 600, bottom min(max(800, 790), 836) = 800, top 200.
     */
    private fun layoutWheel(bounds: RectF) {
        val halfParent = 0.5f
        val paddingLeft: Float = paddingStart.toFloat()
        val paddingBottom: Float = height.toFloat() - this.paddingBottom
        val maximumWheelSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f,  context.resources.displayMetrics)

        val stand: Drawable? = standDrawable
        // Zero when there is no stand drawable, which also makes standPadding zero.
        val standHeight: Float = stand?.intrinsicHeight?.toFloat()?.minus(10f) ?: 0f
        val standPadding: Float = if (standHeight == 0f) 0f else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources.displayMetrics)

        val availableHeight: Float = ViewSizes.innerHeight(this) - standPadding
        val availableWidth: Float = ViewSizes.innerWidth(this)
        val wheelSize: Float =
            min(if (availableHeight > availableWidth) availableWidth else availableHeight, maximumWheelSize)

        val alignPadding =
            min(
                max(paddingBottom - ViewSizes.innerHeight(this) * halfParent + wheelSize * halfParent, paddingBottom - standHeight),
                paddingBottom - standPadding
            )

        val wheelX = paddingLeft + ViewSizes.innerWidth(this) * halfParent - wheelSize * halfParent
        val wheelY = alignPadding - wheelSize
        bounds.set(wheelX, wheelY, wheelX + wheelSize, alignPadding)
    }

    private fun drawWheel(canvas: Canvas) {
        layoutWheel(wheelBounds)
        val wheelScale: Float = wheelBounds.width() / baseDimension
        // Scale is taken before the 2px inset so the inset does not shrink it; the next
        // layoutWheel call discards the inset.
        wheelBounds.inset(2f, 2f)

        canvas.save()
        DrawableBounds.setBounds(wheel, wheelBounds)
        wheel.setScale(wheelScale)
        // Only the wheel drawable turns; hub, text and pointer are drawn after restore and stay
        // fixed.
        canvas.rotate(wheelRotation, wheelBounds.centerX(), wheelBounds.centerY())
        wheel.draw(canvas)
        canvas.restore()
    }

    private fun drawStand(canvas: Canvas) {
        val xStart = paddingStart.toFloat()
        val xEnd = width.toFloat() - paddingEnd
        val yStart = height.toFloat()

        standDrawable?.let {
            canvas.save()
            // Keeps the stand out of the top padding.
            canvas.clipRect(0f, paddingTop.toFloat(), width.toFloat(), height.toFloat())
            val w = it.intrinsicWidth.toFloat()
            val h = it.intrinsicHeight.toFloat()
            it.setBounds(0, 0, Math.ceil(w.toDouble()).toInt(), Math.ceil(h.toDouble()).toInt())
            // Centers the intrinsic-size stand between start and end padding, with its bottom on
            // the inner bottom edge.
            canvas.translate(xStart + (xEnd - xStart) / 2 - w / 2, yStart - paddingBottom - h)
            it.draw(canvas)
            canvas.restore()
        }
    }

    private fun drawHub(canvas: Canvas) {
        hubDrawable?.let {
            layoutWheel(wheelBounds)
            val wheelScale = wheelBounds.width() / baseDimension
            val x1 = (wheelBounds.centerX() - it.intrinsicWidth / 2f).roundToInt()
            val x2 = x1 + it.intrinsicWidth
            // Rounding the bottom edge and subtracting the height keeps the hub exactly
            // intrinsicHeight tall, centered on the wheel.
            val y1 = (wheelBounds.centerY() + it.intrinsicHeight / 2f).roundToInt() - it.intrinsicHeight
            val y2 = y1 + it.intrinsicHeight

            canvas.save()
            // Scaling about the wheel center makes the hub grow or shrink by the same factor as
            // the wheel.
            canvas.scale(wheelScale, wheelScale, wheelBounds.centerX(), wheelBounds.centerY())
            it.setBounds(x1, y1, x2, y2)
            it.draw(canvas)
            canvas.restore()
        }
    }

    private fun drawText(canvas: Canvas) {
        layoutWheel(wheelBounds)
        // UNSPECIFIED used as a whole spec means size 0 with no limit, so the text measures at its
        // natural size.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = (wheelBounds.centerX() - textView.measuredWidth / 2f).roundToInt()
        val y = (wheelBounds.centerY() - textView.measuredHeight / 2f).roundToInt()
        // Laid out at the origin and positioned by the canvas translate, since no parent places
        // it.
        textView.layout(0, 0, textView.measuredWidth, textView.measuredHeight)

        canvas.save()
        canvas.translate(x.toFloat(), y.toFloat())
        textView.draw(canvas)
        canvas.restore()
    }

    private fun drawPointer(canvas: Canvas) {
        layoutWheel(wheelBounds)

        // Draw the Pointer
        pointerDrawable?.let {
            canvas.save()
            // Same bounds as the wheel but not rotated, so the pointer marks a fixed spot.
            DrawableBounds.setBounds(it, wheelBounds)
            it.draw(canvas)
            canvas.restore()
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.fortuneWheelView, defStyleAttr, defStyleRes)
        // A missing attribute yields empty text; the TypedArray is recycled once read.
        setText(array.getString(StyleableIds.fortuneWheelViewText) ?: "")
        array.recycle()
    }

    /**
     * Stop the spin animation immediately. If the wheel currently isn't rotating it will only log this information.
     */
    fun stopSpin() {
        if (spinAnimator.isRunning) {
            // cancel reports onSpinCancel and then runs the end callback, whose onSpinEnd the
            // cancelled flag skips; the angle is then set to 0.
            spinAnimator.cancel()
            wheelRotation = 0f
        } else Logger.forest.logDebug("Wheel is currently not rotating.")
    }

    public override fun getSuggestedMinimumHeight(): Int =
        max(context.resources.getDimensionPixelSize(DimensionIds.wheelSize) + (standDrawable?.intrinsicHeight ?: 0),
            super.getSuggestedMinimumHeight())

    public override fun getSuggestedMinimumWidth(): Int = max(context.resources.getDimensionPixelSize(DimensionIds.wheelSize),
        super.getSuggestedMinimumWidth())

    /** Set the text displayed inside the wheel. */
    fun setText(value: String) {
        textView.text = value
        invalidate()
    }

    /** Set list of wheel items to be displayed. */
    fun setWheelItems(value: List<WheelItem>) {
        wheel.items = value
        invalidate()
    }

    /** Spin the wheel to item which index is selected. */
    fun spinToItem(item: Int) {
        val fullRotations: Int = fullRotationsCount
        // Uniform offset within plus or minus half an item angle; after the 0.75 scale, an
        // itemAngle of 45 gives plus or minus 16.875.
        val randomRotation: Float = (Math.random() * wheel.itemAngle() - wheel.itemAngle() / 2).toFloat()
        val randomRotationScale: Float = 0.75f // Scale the random rotation.
        val individualRotation: Float = wheel.rotationToItem(item) // Angle to rotate to the given item.

        spinAnimator.apply {
            duration = wheelSpinningTime
            // The target is absolute. Example: 8 rotations, offset 0 and rotationToItem 90 animate
            // from the current angle to 2970, which the end callback reduces to 90.
            setFloatValues(wheelRotation, fullRotations * 360f + randomRotation * randomRotationScale + individualRotation)
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Painter's order: the stand is at the bottom and the pointer is on top.
        drawStand(canvas)
        drawWheel(canvas)
        drawHub(canvas)
        drawText(canvas)
        drawPointer(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Suggested minimum plus padding; resolveSize then yields to exact or at-most limits from
        // the parent.
        val width = suggestedMinimumWidth + paddingLeft + paddingRight
        val height = suggestedMinimumHeight + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

}
