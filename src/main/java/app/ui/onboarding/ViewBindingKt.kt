/*
 * Binding adapters for onboarding views: tint an image by selection state, pick the start or
 * continue label for a button, and set an image from a drawable resource id.
 */
@file:JvmName("ViewBindingKt")

package app.ui.onboarding

import android.graphics.PorterDuff
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import de.sollatec.kitu.R

@BindingAdapter("setTintByState")
fun ImageView.setTintByState(selected: Boolean) {
    // MULTIPLY scales the image's colors by the tint, so selected images use darkSkyBlue and
    // unselected ones use darkSkyBlue50.
    setColorFilter(
        ContextCompat.getColor(
            context,
            if (selected) R.color.darkSkyBlue else R.color.darkSkyBlue50
        ),
        PorterDuff.Mode.MULTIPLY
    )
}

@BindingAdapter("setButtonLabel")
fun setButtonLabel(view: Button, isStart: Boolean) {
    if (isStart)
        view.setText(R.string.onboard_button_start)
    else
        view.setText(R.string.onboard_button_continue)
}

@BindingAdapter("setImageResourceId")
fun ImageView.setImageResourceId(resId: Int) {
    setImageResource(resId)
}
