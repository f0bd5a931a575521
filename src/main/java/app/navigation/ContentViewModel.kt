package app.navigation

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.viewmodel.BaseViewModel2

/**
 * View model of the dialog_base layout: a title, a text, and a row of up to three buttons
 * (primary: caption/iconTint, shown while selected; secondary: footer/textColor; tertiary:
 * hint/labelColor). visible shows the divider, enabled the button row.
 */
open class ContentViewModel : BaseViewModel2() {
    val title = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val caption = ObservableField<String>()
    val hint = ObservableField<String>()
    val footer = ObservableField<String>()

    val isVisible = ObservableBoolean()
    val isEnabled = ObservableBoolean()
    val isSelected = ObservableBoolean()

    val textColor = ObservableField<Int>()
    val iconTint = ObservableField<Int>()
    val labelColor = ObservableField<Int>()

    val primaryClick = ObservableField<View.OnClickListener>()
    val secondaryClick = ObservableField<View.OnClickListener>()
    val tertiaryClick = ObservableField<View.OnClickListener>()
}
