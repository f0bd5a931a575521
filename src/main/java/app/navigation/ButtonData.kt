/*
 * Serializable button description. onClick is @Transient, so Java serialization skips it, while
 * the text, close flag and color survive.
 */
package app.navigation

import androidx.core.content.ContextCompat
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import java.io.Serializable

data class ButtonData(
    val buttonText: String,
    @Transient val onClick: () -> Unit = {},
    val closeDialog: Boolean = true,
    val textColor: Int = ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue)
) : Serializable
