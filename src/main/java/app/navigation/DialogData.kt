package app.navigation

import java.io.Serializable

/**
 * Dialogs receive this through a Bundle with putSerializable, which is why it implements
 * Serializable. The lambdas, here and in ButtonData, are transient: they can't be serialized.
 */
data class DialogData(
    val dialogTitle: String,
    val dialogText: String,
    val buttons: ArrayList<ButtonData>,
    val cancelable: Boolean = true,
    @Transient val onDismiss: () -> Unit = {}
) : Serializable
