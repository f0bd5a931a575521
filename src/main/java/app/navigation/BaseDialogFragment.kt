/*
 * Base blurred dialog fragment that inflates a data-binding layout, binds a fragment-scoped view
 * model of the given class to it, and dismisses itself when the view model's dismiss event fires.
 * Each time it starts, its window is made transparent and full size.
 */
package app.navigation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import blur.BlurDialogFragment
import blur.BlurOptions
import blur.RenderScriptBlur
import de.sollatec.kitu.BR
import app.viewmodel.BaseViewModel2

abstract class BaseDialogFragment<T : ViewDataBinding, M : BaseViewModel2>(
    private val viewModelClass: Class<M>
) : BlurDialogFragment() {

    lateinit var viewModel: M

    lateinit var binding: T

    abstract val layoutId: Int

    override fun onStart() {
        dialog?.also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            // -1 is the platform's MATCH_PARENT, so the dialog window fills the screen in both
            // directions.
            it.window?.setLayout(-1, -1)
        }
        super.onStart()
    }

    // swallows the first touch and then removes itself
    private fun consumeTouch(v: View, e: MotionEvent): Boolean {
        v.setOnTouchListener(null)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only non-cancelable dialogs get the one-shot touch consumer on their root view.
        if (!isCancelable) view.setOnTouchListener { v: View, e: MotionEvent -> consumeTouch(v, e) }
    }

    override fun createBlurOptions(): BlurOptions {
        // RenderScriptBlur needs a Context, so a fragment without one falls back to
        // BlurOptions.DEFAULT.
        return context?.let { BlurOptions.Builder()
            .debug(false)
            .algorithm(RenderScriptBlur(it))
            .dimBackground(false)
            .radius(25)
            .downscaleFactor(1)
            .overlayColor(0)
            .build() } ?: BlurOptions.DEFAULT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is first assigned here, so it is not set before onCreateView runs.
        viewModel = ViewModelProvider(this).get(viewModelClass)
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = this
        binding.setVariable(BR.viewModel, viewModel)
        viewModel.dismissEvent().observe(this) { dismiss() }
        return binding.root
    }
}
