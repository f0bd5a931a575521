package app.navigation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.databinding.ExerciseDetailBinding
import de.sollatec.kitu.R

/**
 * The dialog Navigator shows for a DialogData (read from the arguments under KEY): its title, its
 * text and one button per ButtonData, at most three. A button runs its onClick and closes the
 * dialog when its closeDialog is set. onDismiss runs when the dialog goes away.
 */
open class DataDialog : BaseDialogFragment<ExerciseDetailBinding, ContentViewModel>(ContentViewModel::class.java) {

    override val layoutId: Int = R.layout.dialog_base

    protected val data: DialogData?
        get() = arguments?.getSerializable(KEY) as? DialogData

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = data ?: return
        viewModel.title.set(data.dialogTitle)
        viewModel.subtitle.set(data.dialogText)
        val buttons = data.buttons
        viewModel.isEnabled.set(buttons.isNotEmpty())
        viewModel.isVisible.set(buttons.isNotEmpty())

        buttons.getOrNull(0)?.let { button ->
            viewModel.isSelected.set(true)
            viewModel.caption.set(button.buttonText)
            viewModel.iconTint.set(button.textColor)
            viewModel.primaryClick.set(clickListener(button))
        }
        buttons.getOrNull(1)?.let { button ->
            viewModel.footer.set(button.buttonText)
            viewModel.textColor.set(button.textColor)
            viewModel.secondaryClick.set(clickListener(button))
        }
        buttons.getOrNull(2)?.let { button ->
            viewModel.hint.set(button.buttonText)
            viewModel.labelColor.set(button.textColor)
            viewModel.tertiaryClick.set(clickListener(button))
        }
    }

    private fun clickListener(button: ButtonData) = View.OnClickListener {
        button.onClick()
        if (button.closeDialog) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        data?.onDismiss?.invoke()
    }

    companion object {
        const val KEY = "dialog_data"
    }
}
