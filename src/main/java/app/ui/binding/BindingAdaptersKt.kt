@file:JvmName("BindingAdaptersKt")

package app.ui.binding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase
import de.sollatec.kitu.ui.treasuremap.widgets.PrizeView
import de.sollatec.kitu.ui.treasuremap.widgets.ProgressView
import de.hdodenhof.circleimageview.CircleImageView

import app.navigation.OptionsItemConfig

import app.util.getPrimaryLocale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Set the tint color of an ImageView.
 *
 * @receiver The ImageView to set the tint color for.
 * @param color The tint color.
 */
fun ImageView.setImageTint(color: Int) {
    ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP)
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

/**
 * Apply padding to a RecyclerView to compensate for the presence of a toolbar.
 *
 * This function adds padding to a RecyclerView to ensure that content is not obscured by a toolbar.
 *
 * @param applyToolbarPadding If true, apply toolbar padding; otherwise, do nothing.
 */
fun RecyclerView.applyToolbarPadding(applyToolbarPadding: Boolean) {
    if (!applyToolbarPadding) return

    val attrs = intArrayOf(R.attr.actionBarSize)
    val styledAttributes = this.context?.obtainStyledAttributes(attrs)
    val actionBarHeight = styledAttributes?.getDimensionPixelSize(0, 0) ?: 0
    val toolbarHeight = actionBarHeight - this.resources.getDimensionPixelSize(R.dimen.toolbar_clouds_height)
    styledAttributes?.recycle()

    this.clipToPadding = false
    this.setPadding(this.paddingStart, toolbarHeight, this.paddingEnd, this.paddingBottom)
}

/**
 * Set the URL to load in a WebView.
 *
 * @param url The URL to load.
 */
fun WebView.setWebUrl(url: String?) {
    url?.let { loadUrl(it) }
}

/**
 * Set the visibility of a View based on a boolean flag.
 *
 * @param isVisible The boolean flag indicating the visibility (true for VISIBLE, false for GONE).
 */
/**
 * Takes the decoration an earlier pass added off the list and adds the new one, so a rebind leaves
 * one copy; a null is not added. Returns the decoration now on the list, for the next pass.
 */
fun replaceItemDecoration(
    view: RecyclerView,
    old: RecyclerView.ItemDecoration?,
    new: RecyclerView.ItemDecoration?
): RecyclerView.ItemDecoration? {
    old?.let { view.removeItemDecoration(it) }
    new?.let { view.addItemDecoration(it) }
    return new
}

fun View.setVisibilityFromFlag(isVisible: Boolean?) {
    isVisible?.let {
        if (it) {
            this.visibility = VISIBLE
        } else {
            this.visibility = GONE
        }
    }
}

/**
 * Set the image resource for an ImageView.
 *
 * @param resId The resource ID of the image.
 */
fun ImageView.setImageResourceIfSet(resId: Int) {
    if (resId != -1) {
        this.setImageResource(resId)
    }
}

/**
 * Set the bitmap image for an ImageView.
 *
 * @param bitmap The bitmap image to set.
 */
fun ImageView.setImageBitmapIfSet(bitmap: Bitmap?) {
    bitmap?.let {
        this.setImageBitmap(it)
    }
}

/**
 * Set the background opacity for a View.
 *
 * @param locked The flag indicating the opacity state (true for transparent, false for opaque).
 */
fun View.setBackgroundOpacity(locked: Boolean) {
    if (locked) {
        this.background.alpha = 0
    } else {
        this.background.alpha = 255
    }
}

/**
 * Animate the visibility of a View.
 *
 * @param isVisible The boolean flag indicating the visibility state (true for visible, false for hidden).
 * @param animate True to animate the visibility change, false for instant change.
 * @param useInvisible True to use INVISIBLE instead of GONE for hiding.
 */
fun View.animateVisibility(isVisible: Boolean?, animate: Boolean, useInvisible: Boolean) {
    val hideVisibility = if (useInvisible) INVISIBLE else GONE
    if (isVisible == null) this.visibility = hideVisibility
    isVisible?.let { visible ->
        if (animate) {
            val animation = ObjectAnimator.ofFloat(this, "alpha", if (visible) 1f else 0f)
            animation.duration = 400

            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    if (visible) this@animateVisibility.visibility = VISIBLE
                    this@animateVisibility.isClickable = visible
                    this@animateVisibility.isFocusable = visible
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@animateVisibility.visibility = if (visible) VISIBLE else hideVisibility
                    this@animateVisibility.alpha = if (visible) 1f else 0f
                }
            })
            animation.start()
        } else {
            this.visibility = if (visible) VISIBLE else hideVisibility
        }
    }
}

/**
 * Set the alpha of a View.
 *
 * @param alpha The alpha value to set.
 * @param duration The duration of the animation, 200 ms if null.
 */
fun View.animateAlpha(alpha: Float, duration: Long?) {
    val currentAlpha = this.alpha
    if (currentAlpha == alpha) return
    val animation = ObjectAnimator.ofFloat(this, View.ALPHA, alpha)
    animation.setAutoCancel(true)
    animation.duration = (duration ?: 200)
    animation.start()
}

/**
 * Animate height toggling of a FrameLayout.
 *
 * This function smoothly animates the height of a FrameLayout to toggle between two predefined states.
 *
 * @param isExpanded A boolean indicating whether the layout should be expanded (true) or collapsed (false).
 */
fun FrameLayout.animateHeightToggle(isExpanded: Boolean) {
    // Get the action bar size attribute
    val attrs = listOf(android.R.attr.actionBarSize).toIntArray()
    val typedValue = TypedValue()
    val typedArray: TypedArray =
            context.obtainStyledAttributes(typedValue.data, attrs)

    // Calculate the height for the expanded state
    val expandedHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            88f,
            context.resources.displayMetrics
    ).toInt()

    val rootView = this.rootView as ViewGroup

    // Begin a delayed transition to create a smooth animation
    TransitionManager.beginDelayedTransition(rootView)

    // Set the new height based on the isExpanded flag
    this.layoutParams.height = if (isExpanded) {
        expandedHeight
    } else {
        typedArray.getDimensionPixelSize(0, -1)
    }

    // Recycle the TypedArray
    typedArray.recycle()

    // Request a layout pass to update the FrameLayout
    this.requestLayout()
}

/**
 * Set the visibility of a View to either VISIBLE or INVISIBLE.
 *
 * @param visible The boolean flag indicating the visibility (true for VISIBLE, false for INVISIBLE).
 */
fun View.setVisibleOrInvisible(visible: Boolean) {
    if (visible) {
        this.visibility = VISIBLE
    } else {
        this.visibility = INVISIBLE
    }
}

/**
 * Load an image using Glide with the provided options.
 *
 * @param source The source of the image (URL, drawable, or resource ID).
 * @param placeholder The placeholder image to display while loading.
 * @param errorImage The error image to display on loading failure.
 * @param dontTransition If true, disable cross-fade transition.
 * @param centerCrop If true, center-crop the image.
 */
fun loadImageWithOptions(
        view: ImageView,
        source: Any?,
        placeholder: Any?,
        errorImage: Any?,
        dontTransition: Boolean,
        centerCrop: Boolean
) {
    val options = RequestOptions()

    if (centerCrop) {
        options.centerCrop()
    }

    placeholder?.let {
        when (it) {
            is Drawable -> options.placeholder(it)
            is Int -> options.placeholder(it)
            else -> throw IllegalArgumentException()
        }
    }

    errorImage?.let {
        when (it) {
            is Drawable -> options.error(it)
            is Int -> options.error(it)
            else -> throw IllegalArgumentException()
        }
    }

    var requestOptions =
            Glide
                    .with(MainApplication.appContext)
                    .load(source)
                    .apply(options)

    if (!dontTransition) {
        requestOptions = requestOptions.transition(DrawableTransitionOptions.withCrossFade())
    }

    requestOptions.into(view)
}

/**
 * Slide a View vertically in or out.
 *
 * @param isVisible The boolean flag indicating the visibility state (true for visible, false for hidden).
 * @param shouldExpandFromTop The boolean flag indicating the slide direction (true for down, false for up).
 */
fun View.slideVertically(isVisible: Boolean?, shouldExpandFromTop: Boolean?) {
    if (isVisible == null) return
    if (shouldExpandFromTop == null) return

    val directionMultiplier = if (shouldExpandFromTop) 1 else -1
    val animator = ObjectAnimator.ofFloat(
        this,
        "translationY",
        if (isVisible) 0f else height.toFloat() * directionMultiplier
    )
    animator.duration = 400
    animator.start()
}

/**
 * Apply background tint and shape to a View.
 *
 * @param shapeDrawable The drawable to be used as the background shape.
 * @param backgroundColor The background color to be applied.
 * @param inSrcAtop If true, set the tint mode to SRC_ATOP.
 * @param inMultiply If true, set the tint mode to MULTIPLY.
 * @param radius The corner radius of the shape.
 */
fun View.applyBackgroundTint(
    shapeDrawable: Drawable?,
    backgroundColor: Int?,
    inSrcAtop: Boolean,
    inMultiply: Boolean,
    radius: Any?
) {

    if (inSrcAtop) backgroundTintMode = PorterDuff.Mode.SRC_ATOP
    if (inMultiply) backgroundTintMode = PorterDuff.Mode.MULTIPLY

    if (shapeDrawable == null && backgroundColor != null) {
        backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    if (shapeDrawable != null && backgroundColor == null) {
        this.background = shapeDrawable
    }

    if (shapeDrawable != null && backgroundColor != null) {
        applyCornerRadius(shapeDrawable, radius)
        val wrappedDrawable = DrawableCompat.wrap(shapeDrawable)
        DrawableCompat.setTint(wrappedDrawable, backgroundColor)
        this.background = wrappedDrawable
        this.backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }
}

/**
 * Sets the transparency of a [WebView] based on a boolean value.
 *
 * @param isTransparent If true, the WebView background color will be set to transparent; otherwise, no change will occur.
 */
fun WebView.setWebViewTransparent(isTransparent: Boolean?) {
    if (isTransparent == true) {
        setBackgroundColor(Color.TRANSPARENT)
    }
}

/**
 * Sets the border color of a [CircleImageView] or uses a default color if null.
 *
 * @param color The border color to set. If null, the default color is used.
 */
fun CircleImageView.setBorderColorOrDefault(color: Int?) {
    val defaultColor = Color.TRANSPARENT
    setBorderColor(color ?: defaultColor)
}

/**
 * Sets the progress current value of a [ProgressView] and redraws the view.
 *
 * @param value The progress value to set and redraw.
 */
fun ProgressView.setProgressCurrentAndRedraw(value: Int) {
    this.setProgressCurrent(value)
    this.invalidate()
}

/**
 * Sets the alpha value of a [View] based on a boolean value.
 *
 * @param isEnabled If false, the alpha value is set to 0.3; otherwise to 1.
 */
fun View.setEnabledAlpha(isEnabled: Boolean) {
    if (isEnabled) this.alpha = 1f
    else this.alpha = 0.3f
}

/**
 * Animates the translation Y property of a [View].
 *
 * @param end The distance by which the view should be translated.
 */
fun View.animateTranslationY(end: Float) {
    this.animate().translationYBy(end).setDuration(500).start()
}

/**
 * Sets the start, end, and general horizontal margins of a [ConstraintLayout] based on margins values.
 *
 * @param marginValue The new horizontal margins value to set. If null, no change is applied.
 */
fun ConstraintLayout.setHorizontalMargins(marginValue: Int?) {
    marginValue?.let {
        val newMargin = it
        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(newMargin, layoutParams.topMargin, newMargin, layoutParams.bottomMargin)
        layoutParams.marginStart = newMargin
        layoutParams.marginEnd = newMargin
        this.layoutParams = layoutParams
    }
}

/**
 * Sets the height of a [View].
 *
 * @param height The height to set. If null, the height will be set to 0.
 */
fun View.setLayoutHeight(height: Int?) {
    val layoutParams: ViewGroup.LayoutParams? = this.layoutParams
    layoutParams?.let {
        it.height = height ?: 0
        it.width = it.width
        it.layoutAnimationParameters = it.layoutAnimationParameters
        this.layoutParams = it
    }
}

/**
 * Sets the bottom margin of a [View] based on a float value.
 *
 * @param margin The new bottom margin value to set.
 */
fun View.setBottomMargin(margin: Float) {
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.let {
        it.marginStart = it.marginStart
        it.topMargin = it.topMargin
        it.marginEnd = it.marginEnd
        it.bottomMargin = margin.toInt()
        this.layoutParams = it
    }
}

/**
 * Sets the end margin of a [View] based on a float value.
 *
 * @param margin The new end margin value to set.
 */
fun View.setEndMargin(margin: Float) {
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.let {
        it.marginStart = it.marginStart
        it.topMargin = it.topMargin
        it.marginEnd = margin.toInt()
        it.bottomMargin = it.bottomMargin
        this.layoutParams = it
    }
}

/**
 * Sets the start margin of a [View] based on a float value.
 *
 * @param margin The new start margin value to set.
 */
fun View.setStartMargin(margin: Float) {
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.let {
        it.marginStart = margin.toInt()
        it.topMargin = it.topMargin
        it.marginEnd = it.marginEnd
        it.bottomMargin = it.bottomMargin
        this.layoutParams = it
    }
}

/**
 * Sets the top margin of a [View] based on a float value.
 *
 * @param margin The new top margin value to set.
 */
fun View.setTopMargin(margin: Float) {
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.let {
        it.marginStart = it.marginStart
        it.topMargin = margin.toInt()
        it.marginEnd = it.marginEnd
        it.bottomMargin = it.bottomMargin
        this.layoutParams = it
    }
}

/**
 * Sets the text of a [TextView] to the given date, formatted with the SHORT style
 * and the locale of the current configuration.
 *
 * @param date The date to display. If null, the text is cleared.
 */
fun TextView.setRelativeTimeText(date: LocalDate?) {
    val style = FormatStyle.SHORT
    val configuration = this.context.resources.configuration
    val formatter = DateTimeFormatter.ofLocalizedDate(style).withLocale(configuration.getPrimaryLocale())
    this.text = date?.format(formatter)
}

/**
 * Set the maximum progress value for a ProgressView.
 *
 * @param value The maximum progress value to set.
 */
fun ProgressView.setProgressMaxValue(value: Int) {
    this.setProgressMax(value)
    this.invalidate()
}

/**
 * Set the item button for an ImageButton in the options menu.
 *
 * @param itemConfig The OptionsItemConfig for the button configuration.
 */
fun ImageButton.setItemButton(itemConfig: OptionsItemConfig?) {
    itemConfig?.let { config ->
        this.setImageResource(config.iconRes)
        this.setOnClickListener { view ->
            onItemButtonClick(config, view)
        }
    }
}

/**
 * Callback function when the item button is clicked.
 *
 * @param itemConfig The OptionsItemConfig for the button configuration.
 * @param view The View associated with the button click.
 */
private fun onItemButtonClick(itemConfig: OptionsItemConfig, view: View) {
    itemConfig.onClick.invoke()
}

/**
 * Sets the image of a [PrizeView] from a [Bitmap].
 *
 * @param bitmap The [Bitmap] representing the image to be set.
 */
fun PrizeView.setPrizeImage(bitmap: Bitmap?) {
    this.setPrizeBitmap(bitmap)
}

/**
 * Sets the prize type of a [PrizeView].
 *
 * @param type The [TrMapViewModelBase.PrizeHelper.PrizeType] representing the type of prize to be set.
 */
fun PrizeView.setPrizeTypeValue(type: TrMapViewModelBase.PrizeHelper.PrizeType?) {
    this.setPrizeType(type)
}

/**
 * Sets the corner radius of a [Drawable] based on the provided radius value.
 *
 * @param drawable The [Drawable] whose corner radius is to be set.
 * @param radius The radius value, which can be either a [Float] or a [FloatArray].
 */
fun applyCornerRadius(drawable: Drawable, radius: Any?) {
    when (drawable) {
        is GradientDrawable -> when (radius) {
            is FloatArray -> drawable.cornerRadii = radius
            is Float -> drawable.cornerRadius = radius
        }
    }
}

/**
 * Set the scroll change listener for a NestedScrollView.
 *
 * @param listener The OnScrollChangeListener to set.
 */
fun NestedScrollView.setScrollChangeListener(listener: NestedScrollView.OnScrollChangeListener) {
    this.setOnScrollChangeListener(listener)
}

// The names below are the ones the binding classes call; each one passes on to the adapter above
// that does the work.

fun setBorderColor(view: CircleImageView, color: Int?) = view.setBorderColorOrDefault(color)

fun setImage(view: ImageView, source: Any?, placeholder: Any?, errorImage: Any?, dontTransition: Boolean, centerCrop: Boolean) =
    loadImageWithOptions(view, source, placeholder, errorImage, dontTransition, centerCrop)

fun loadImage(view: ImageView, source: Any?, placeholder: Any?, errorImage: Any?, dontTransition: Boolean, centerCrop: Boolean) =
    loadImageWithOptions(view, source, placeholder, errorImage, dontTransition, centerCrop)

fun setTintedBackground(view: View, shapeDrawable: Drawable?, backgroundColor: Int?, inSrcAtop: Boolean, inMultiply: Boolean, radius: Any?) =
    view.applyBackgroundTint(shapeDrawable, backgroundColor, inSrcAtop, inMultiply, radius)

fun setVisible(view: View, isVisible: Boolean?) = view.setVisibilityFromFlag(isVisible)

fun setAlpha(view: View, alpha: Float, duration: Long?) = view.animateAlpha(alpha, duration)

fun setProgressLevel(view: ProgressView, value: Int) = view.setProgressMaxValue(value)

/**
 * Shows [view] when [flag] equals [match] and hides it (GONE) when it does not; a null flag
 * changes nothing.
 */
fun setFlagMatch(view: View, flag: Boolean?, match: Boolean) = view.setVisibilityFromFlag(flag?.let { it == match })

fun bindVisibility(view: View, isVisible: Boolean?, animate: Boolean, useInvisible: Boolean) =
    view.animateVisibility(isVisible, animate, useInvisible)

fun setWebViewEnabled(view: WebView, isTransparent: Boolean?) = view.setWebViewTransparent(isTransparent)

fun loadUrl(view: WebView, url: String?) = view.setWebUrl(url)
