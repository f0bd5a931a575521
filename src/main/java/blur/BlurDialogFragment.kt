package blur

import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * A DialogFragment whose look behind the dialog is set by createBlurOptions(): dimBackground dims
 * the screen behind it, otherwise it stays undimmed.
 */
abstract class BlurDialogFragment : DialogFragment() {

    open fun createBlurOptions(): BlurOptions = BlurOptions.DEFAULT

    override fun onStart() {
        super.onStart()
        val options = createBlurOptions()
        dialog?.window?.let {
            if (options.dimBackground) it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            else it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
