/*
 * Base fragment that obtains its view model in onCreate, inflates and binds its layout in
 * onCreateView, and forwards the view model's navigation events to Navigator. While resumed, it
 * pushes the view model's screen config to a hosting MainActivity and registers its cancel action
 * there; onDestroyView removes that action again. Clearables published by the view model are
 * collected while the view lives and are cleared when it is destroyed. The host must be a
 * BaseActivity, because onCreate casts to it without a check.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import logging.Logger
import app.resources.NavigationHost
import app.subscription.Clearable
import de.sollatec.kitu.BR
import de.sollatec.kitu.ui.BaseFragmentViewModel
import de.sollatec.kitu.ui.main.MainActivity

abstract class BaseFragment<T : ViewDataBinding, M : BaseFragmentViewModel>(
    private val viewModelClass: Class<M>
) : Fragment(), NavigationHost {

    lateinit var viewModel: M

    /**
     * Both stay false here; subclasses change the behaviour by overriding shouldRunOnPreDraw and
     * isSharedViewModel.
     */
    private var runOnPreDraw = false
    private var sharedViewModel = false
    /**
     * Set before onCreate to hand data to the view model; setResult passes it on in onCreate and
     * again in onCreateView.
     */
    var result: Any? = null

    lateinit var binding: T

    open fun getSharedElements(): ArrayList<Pair<View, String>> {
        return arrayListOf()
    }

    open fun shouldRunOnPreDraw() = runOnPreDraw

    open fun isSharedViewModel() = sharedViewModel

    /**
     * Hands a result, such as one for a request code used in startFragmentForResult, to the view
     * model.
     */
    fun dispatchRequest(requestCode: Int, resultCode: Int, data: Any?) {
        viewModel.onResultCode(requestCode, resultCode, data)
    }

    abstract val layoutId: Int

    protected fun setTitleFromRes(res: Int) {
        applyTitle(getString(res))
    }

    private val hostActivity
        get() = activity as BaseActivity<* , *>

    fun startFragmentForResult(clazz: Class<out BaseFragment<*, *>>, arguments: Any?, requestCode: Int, addToBackStack: Boolean = true) {
        Navigator.navigateTo(NavigationData(fragmentClass = clazz, arguments = arguments, addToBackStack = addToBackStack, requestCode = requestCode))
    }

    private fun applyTitle(title: String?) {
        activity?.title = title
    }

    private fun awaitFirstDraw(view: View) {
        // One-shot listener: on the first pre-draw it starts the postponed transition if that is
        // enabled, then removes itself. Returning true lets that draw go ahead.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (shouldRunOnPreDraw()) {
                    startPostponedEnterTransition()
                }
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up arrow pops the back stack through the view model rather than through
            // the activity.
            android.R.id.home -> {
                viewModel.popBackStack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    protected val subscriptions = mutableListOf<Clearable>()


    override fun onDestroyView() {
        // The list is emptied after clearing so that a recreated view starts with a fresh one.
        subscriptions.forEach { it.clear() }
        subscriptions.clear()

        viewModel.cancelAction?.let { (hostActivity as? MainActivity)?.afterAnimationCallbacks?.remove(it) }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.screenConfig?.let {
            val mainViewModel = (hostActivity as? MainActivity)?.viewModel
            mainViewModel?.applyState(it)
        }
        // Added once, on the first resume; removed in onDestroyView.
        viewModel.cancelAction?.let { action ->
            (hostActivity as? MainActivity)?.afterAnimationCallbacks?.let { if (action !in it) it.add(action) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.forest.logWarning("onViewCreated $this")
        viewModel.sharedElements.addAll(getSharedElements())
        if (shouldRunOnPreDraw()) startPostponedEnterTransition()
        // Null emissions are skipped; each non-null Clearable stays in the list until
        // onDestroyView clears it.
        viewModel.disposables2.observe(viewLifecycleOwner) {
            if (it != null) subscriptions.add(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity.navigationHost = this
        if (shouldRunOnPreDraw()) postponeEnterTransition()
        Logger.forest.logWarning("onCreate $this")
        // A shared model comes from the activity's store, so fragments using the same model class
        // in that activity get one instance; otherwise each fragment has its own.
        viewModel = if (isSharedViewModel()) {
            ViewModelProvider(hostActivity)
        } else {
            ViewModelProvider(this)
        }.get(viewModelClass)
        viewModel.setResult(result)
        viewModel.onReady()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.forest.logWarning("onCreateView $this")
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)

        binding.setVariable(BR.viewModel, viewModel)
        viewModel.setResult(result)
        binding.lifecycleOwner = this

        val view = binding.root
        awaitFirstDraw(view)
        viewModel.navigationEvents.observe(viewLifecycleOwner) { navigationData ->
            navigationData?.let {
                Navigator.navigateTo(it)
            }
        }
        return binding.root
    }
}
