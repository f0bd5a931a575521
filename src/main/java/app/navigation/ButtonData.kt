package app.navigation

import androidx.core.content.ContextCompat
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R

data class ButtonData(
    val buttonText: String,
    val onClick: () -> Unit = {},
    val closeDialog: Boolean = true,
    val textColor: Int = ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue)
)
