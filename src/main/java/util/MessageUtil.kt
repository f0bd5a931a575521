package util

import android.graphics.Color
import android.widget.Toast
import de.sollatec.kitu.MainApplication

/** Short messages for the user, shown as toasts, and the colour strings the server keeps. */
object MessageUtil {
    fun showMessage(message: String) {
        Toast.makeText(MainApplication.appContext, message, Toast.LENGTH_SHORT).show()
    }

    fun show(message: String) = showMessage(message)

    fun showError(message: String) {
        Toast.makeText(MainApplication.appContext, message, Toast.LENGTH_LONG).show()
    }

    /** Colours are kept as "rrggbb" without '#'; anything else throws IllegalArgumentException. */
    fun parseColor(color: String): Int = Color.parseColor("#$color")
}

fun String.showMessage() = MessageUtil.showMessage(this)
