package app.navigation

import java.io.Serializable

/**
 * Dialogs receive this through a Bundle with putSerializable, which is why it implements
 * Serializable.
 */
data class DialogData(
    val dialogTitle: String,
    val dialogText: String,
    val buttons: ArrayList<ButtonData>,
    val cancelable: Boolean = true,
    val onDismiss: () -> Unit = {}
) : Serializable
