/*
 * Drives the screen around one single-value load. It supplies the onSuccess and onError consumers
 * for the subscription, shows a progress dialog if the load is still running half a second after
 * construction, and turns errors into dialogs. A 401 response shows a logout notice whose button
 * opens the login screen with the back stack cleared. Other retryable errors show a retry dialog
 * whose button disposes the subscription and binds the source again through the
 * SubscriptionManager with this same presenter. Non-retryable errors close the dialogs and go to
 * the source's onFail, and clear() dismisses any dialog still open.
 */
package app.subscription

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.navigation.ButtonData
import app.navigation.DialogData
import app.navigation.NavigationData
import app.navigation.Navigator
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import login.LoginFragment
import retrofit2.HttpException

class DataLoadPresenter<T>(private val source: SingleSubscriptionData<T>, private val subscriptions: SubscriptionManager)
    : Clearable {
    private var errorDialog: DialogFragment? = null
    private var progressDialog: DialogFragment? = null
    /**
     * Built once and reused for every retry dialog; its only button calls onFail, so pressing it
     * restarts the load.
     */
    private val errorDialogSpec = DialogData(MainApplication.appContext.getString(R.string.dialog_error_title), MainApplication.appContext.getString
    (R.string.dialog_error_text), arrayListOf(ButtonData(MainApplication.appContext.getString(R.string.dialog_button_retry), this::onFail,
            false)), false)
    val onSuccess = Consumer(this::handleSuccess)
    val onError = Consumer(this::handleError)
    var subscription: Disposable? = null
    /**
     * When true, retryable errors show no dialog at all, but non-retryable errors still reach the
     * source's onFail.
     */
    var silent = false

    init {
        progressDialog = null
        // The progress dialog only appears if loading is still running after 500 ms
        Handler(Looper.getMainLooper()).postDelayed(this::showProgressIfLoading, 500)
    }

    override fun clear() {
        progressDialog?.dismissAllowingStateLoss()
        errorDialog?.dismissAllowingStateLoss()
    }

    private fun showProgressIfLoading() {
        // A dialog is shown only if a subscription has been set, is not yet disposed and the
        // source asks for one; an unbound or finished load leaves progressDialog null.
        progressDialog = if (subscription != null && subscription?.isDisposed == false && source.showLoadingDialog) {
            Navigator.showTextDialog(source.title ?: MainApplication.appContext.getString(R.string.dialog_progress_title),
                    source.text ?:
                    MainApplication.appContext.getString(R.string.dialog_progress_text))
        } else {
            null
        }
    }

    // Drops the current subscription and binds the source again
    private fun onFail() {
        this.subscription?.dispose()
        subscriptions.bindSingle<T>(source, this)
    }

    private fun handleError(throwable: Throwable) {
        this.progressDialog?.dismiss()

        if (!silent && NetworkErrors.isRetryable(throwable)) {
            if (throwable is HttpException && throwable.code() == 401) {
                Navigator.showDialogFromData(DialogData(MainApplication.appContext.getString(R.string.login), MainApplication.appContext.getString
                    (R
                    .string.logout_text),
                        arrayListOf(ButtonData(MainApplication.appContext.getString(R.string.dialog_button_ok), {
                            Navigator.navigateTo(NavigationData(LoginFragment::class.java, addToBackStack = false, clearBackStack = true))
                        })), false))
            } else {
                source.beforeRepeatCallback?.invoke(throwable)
                this.errorDialog = Navigator.showDialogFromData(errorDialogSpec)
            }
        }

        if (!NetworkErrors.isRetryable(throwable)) {
            this.progressDialog?.dismiss()
            this.errorDialog?.dismiss()
            source.onFail?.invoke(throwable)
        }
    }

    private fun handleSuccess(t: T) {
        this.progressDialog?.dismiss()
        this.errorDialog?.dismiss()
        source.onSuccess?.invoke(t)
    }
}
