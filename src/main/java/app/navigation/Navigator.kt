/*
 * Runs fragment navigation and shows dialogs on the activity registered with setActivity, which is
 * held weakly. Without a registered activity, transactions and dialogs are skipped, and navigateTo
 * only logs. navigateTo creates or reuses the target fragment, applies its transitions, and
 * commits an add or replace into activity_main_content. For each back-stack entry it pushes a
 * request code. deliverResult goes back, pops the matching code and hands the result to the
 * fragment then in the container.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import dialog.TextDialog
import java.lang.ref.WeakReference
import java.util.Stack
import logging.Logger

object Navigator {

    // Request codes of the fragments added to the back stack, matched on deliverResult
    private val requestCodeStack = Stack<Int?>()
    private var activityRef: WeakReference<BaseActivity<*, *>>? = null

    /**
     * An existing fragment tagged with the class name is reused unless canReplaceSelf is set;
     * otherwise a new one comes from the no-arg constructor. The class must extend BaseFragment or
     * the cast throws.
     */
    private fun createFragment(tag: String, navData: NavigationData): BaseFragment<*, *> {
        val existingFragment = getFragmentManager()?.findFragmentByTag(tag)
        return if (existingFragment == null || navData.canReplaceSelf) {
            navData.fragmentClass.newInstance() as BaseFragment<*, *>
        } else {
            existingFragment as BaseFragment<*, *>
        }
    }

    private fun getFragmentManager(): FragmentManager? {
        return activityRef?.get()?.supportFragmentManager
    }

    private fun applyTransitionSet(fragment: Fragment, transitionSet: FragmentTransitionSet) {
        fragment.sharedElementEnterTransition = transitionSet.sharedElementEnterTransition
        fragment.sharedElementReturnTransition = transitionSet.sharedElementReturnTransition
        fragment.exitTransition = transitionSet.exitTransition
        fragment.enterTransition = transitionSet.enterTransition
    }

    fun setActivity(activity: BaseActivity<*, *>) {
        this.activityRef = WeakReference(activity)
    }

    fun createSlideTransition(): ChangeBounds = ChangeBounds()

    fun createDefaultTransition(): Fade = Fade().apply { duration = 300L }

    fun createMoveTransition(): Transition {
        return TransitionInflater.from(MainApplication.appContext).inflateTransition(android.R.transition.move)
    }

    fun createNoOpTransition(): Fade = Fade().apply { duration = 0L }

    fun navigateTo(navData: NavigationData) {
        val tag = navData.fragmentClass.name
        val targetFragment = createFragment(tag, navData)
        targetFragment.result = navData.arguments
        applyTransitionSet(targetFragment, navData.transitionSet)
        // This runs after the fragment is already configured, so a rejected call has still set its
        // result and transitions.
        if (!navData.addToBackStack && !navData.replaceCurrent) {
            throw IllegalArgumentException("Attempted to place a fragment over the current one with addToBackStack = false")
        }

        // A null name with INCLUSIVE pops every entry, and clearing the codes keeps both stacks
        // the same size.
        if (navData.clearBackStack) {
            getFragmentManager()?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            requestCodeStack.clear()
        }

        if (getFragmentManager() == null) {
            Logger.logDebug("Support Fragment manager is null")
        }

        getFragmentManager()?.beginTransaction()?.let { transaction ->
            navData.sharedElements.forEach {
                try {
                    transaction.addSharedElement(it.first, it.second)
                } catch (e: IllegalArgumentException) {
                    Logger.logThrowable(e)
                }
            }
            transaction.setCustomAnimations(android.R.anim.fade_in, 0, android.R.anim.fade_in, 0)
            // A reused fragment that is already added falls through to replace, even when
            // replaceCurrent is false.
            if (!navData.replaceCurrent && !targetFragment.isAdded) {
                transaction.add(R.id.activity_main_content, targetFragment, tag)
            } else {
                transaction.replace(R.id.activity_main_content, targetFragment, tag)
            }
            if (navData.addToBackStack) {
                transaction.addToBackStack(tag)
            }
            transaction.commit()
        }

        // Null request codes are pushed too, so the stack keeps one entry for each committed
        // back-stack entry.
        if (navData.addToBackStack && getFragmentManager() != null) {
            requestCodeStack.push(navData.requestCode)
        }
    }

    /**
     * Pass false when the caller pops the request code itself, as deliverResult does.
     */
    fun popBackStack(popRequestCode: Boolean = true) {
        if (popRequestCode && !requestCodeStack.isEmpty()) {
            requestCodeStack.pop()
        }
        activityRef?.get()?.goBack()
    }

    /**
     * Example: A opens B with requestCode 5, so the stack is [5]. B calls deliverResult(1, x):
     * goBack runs, 5 is popped, and if A is found in the container it gets dispatchRequest(5, 1,
     * x). A null code means no dispatch.
     */
    fun deliverResult(resultCode: Int, result: Any?) {
        popBackStack(false)
        val targetFragment = getFragmentManager()?.let { it.findFragmentById(R.id.activity_main_content) as? BaseFragment<*, *> }
        val requestCode = if (!requestCodeStack.isEmpty()) requestCodeStack.pop() else null
        if (targetFragment != null && requestCode != null) {
            targetFragment.dispatchRequest(
                requestCode,
                resultCode,
                result
            )

        }
    }

    /**
     * The dialog is returned even when no activity is set and it was never shown.
     */
    fun showDialog(dialog: DialogFragment) = dialog.apply { this@Navigator.getFragmentManager()?.let { show(it, "Dialog") } }

    fun showDialogFromData(data: DialogData): DialogFragment {
        return DataDialog().apply {
            val args = Bundle()
            args.putSerializable(DataDialog.KEY, data)
            arguments = args
            // The cancelable flag travels inside the serialized data, but it also has to be set on
            // the fragment to take effect.
            isCancelable = data.cancelable
            this@Navigator.getFragmentManager()?.let { show(it, "Dialog") }
        }
    }

    fun showTextDialog(title: String, text: String): DialogFragment {
        // The dialog has no buttons and cannot be cancelled, and it is passed to TextDialog under
        // DataDialog's key.
        val dialog = DialogData(
            title,
            text,
            ArrayList(),
            false
        )
        return TextDialog().apply {
            val args = Bundle()
            args.putSerializable(DataDialog.KEY, dialog)
            arguments = args
            isCancelable = false
            this@Navigator.getFragmentManager()?.let { show(it, "Dialog") }
        }
    }

    fun clearActivity() {
        activityRef = null
    }
}
