/*
 * Collects a dialog's title, text, cancel behaviour and up to two buttons through chained setters,
 * then build packs them into a DialogData. Each setter returns the builder through apply, so calls
 * chain in any order, and resource ids are resolved to strings or colors through the application
 * context when the setter runs. build should come last.
 */
package app.navigation

import androidx.core.content.ContextCompat
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R

class DialogBuilder {
    private var cancelable: Boolean = true
    private var onCancel: () -> Unit = {}
    private var title: String = ""
    private var text: String = ""
    /**
     * Null means the button was not set, and build leaves it out of the list.
     */
    private var positiveButton: ButtonData? = null
    private var negativeButton: ButtonData? = null

    fun build(): DialogData {
        // Without any configured button the dialog gets a single OK button
        if (negativeButton == null && positiveButton == null) {
            positiveButton = ButtonData(MainApplication.appContext.getString(R.string.dialog_button_ok), {})
        }
        // The list order is negative before positive, so with both set the negative button comes
        // first; with one set the list holds only that one.
        val buttons = ArrayList<ButtonData>()
        negativeButton?.let(buttons::add)
        positiveButton?.let(buttons::add)
        return DialogData(title, text, buttons, cancelable, onCancel)
    }

    fun setText(textRes: Int) = apply {
        text = MainApplication.appContext.getString(textRes)
    }

    fun setTitle(titleRes: Int) = apply {
        title = MainApplication.appContext.getString(titleRes)
    }

    fun setNegativeButton(
        textRes: Int,
        listener: () -> Unit = {},
        closeDialog: Boolean = true,
        textColor: Int = R.color.darkSkyBlue
    ) = apply {
        // textColor is a color resource id, resolved here, so ButtonData gets the color value and
        // not the id.
        negativeButton = ButtonData(
            MainApplication.appContext.getString(textRes),
            listener,
            closeDialog,
            ContextCompat.getColor(MainApplication.appContext, textColor)
        )
    }

    fun setOnCancel(cancel: () -> Unit) = apply {
        onCancel = cancel
    }

    fun setPositiveButton(
        textRes: Int,
        listener: () -> Unit = {},
        closeDialog: Boolean = true,
        textColor: Int = R.color.darkSkyBlue
    ) = apply {
        positiveButton = ButtonData(
            MainApplication.appContext.getString(textRes),
            listener,
            closeDialog,
            ContextCompat.getColor(MainApplication.appContext, textColor)
        )
    }
}
