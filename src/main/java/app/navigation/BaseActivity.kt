/*
 * Base activity that inflates a data-binding layout, binds a lazily created view model to it and
 * registers itself with Navigator while it is active. onCreate keeps a fixed order: layout,
 * binding variable, the onBindingReady hook, lifecycle observer, Navigator registration, and then
 * onCreated. Navigator holds the activity from onCreate or onResume until onStop clears it.
 */
package app.navigation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import logging.Logger
import app.resources.NavigationHost
import de.sollatec.kitu.BR
import de.sollatec.kitu.ui.BaseViewModel

abstract class BaseActivity<B : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: B

    protected lateinit var rootView: View

    abstract val layoutId: Int

    /**
     * Created on first access, which is the setVariable call in onCreate. With a window, the
     * provider keeps the supplier's instance under the BaseViewModel key, and a store that already
     * holds one returns it without calling the supplier.
     */
    private val viewModelLazy: Lazy<VM> =
        lazy {
            if (window != null) { // without a window the view model comes straight from the supplier
                ViewModelProvider(this, object : ViewModelProvider.Factory {
                    override fun <M : ViewModel> create(modelClass: Class<M>): M {
                        return viewModelSupplier.invoke() as M
                    }
                }).get(BaseViewModel::class.java) as VM
            } else {
                viewModelSupplier.invoke()
            }
        }

    val viewModel: VM
        get() { return viewModelLazy.value }

    open fun onCreated(isRestored: Boolean) {

    }

    open fun onBindingReady(binding: B, savedInstanceState: Bundle?) {

    }

    abstract val viewModelSupplier: () -> VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.forest.logWarning("onCreate $this")

        // draw the content behind the system bars
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        binding = if (window != null) {
            DataBindingUtil.setContentView(this, layoutId)
        } else {
            DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
        }
        rootView = binding.root

        binding.setVariable(BR.viewModel, viewModel)
        binding.lifecycleOwner = this

        onBindingReady(binding, savedInstanceState)
        binding.lifecycleOwner = this
        // The view model is a lifecycle observer, so from here on it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        Navigator.setActivity(this)
        onCreated(savedInstanceState != null)
    }

    override fun onResume() {
        super.onResume()
        Navigator.setActivity(this)
    }

    override fun onStop() {
        super.onStop()
        Navigator.clearActivity()

    }

    var navigationHost: NavigationHost? = null

    /**
     * Calls AppCompatActivity's back handling directly, so any onBackPressed override in a
     * subclass is skipped.
     */
    fun goBack() {
        super.onBackPressed()
    }

}
