package dialog

import app.navigation.DataDialog

/**
 * A DataDialog without buttons (a progress note): Navigator.showTextDialog shows it, not
 * cancelable, and the code that opened it dismisses it.
 */
class TextDialog : DataDialog()
