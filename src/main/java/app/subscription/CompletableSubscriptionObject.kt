/*
 * Wraps one Completable subscription with its progress, retry and login dialogs.
 * SubscriptionManager wires onComplete and onFail into the subscription and stores the disposable
 * here. A main-thread post shows the progress dialog if the work is still pending after 500 ms. A
 * retryable error opens a retry dialog, or a login prompt on HTTP 401; the retry button disposes
 * the old subscription and re-subscribes through bindCompletable. Success dismisses both dialogs
 * and calls onSuccess, and clear() dismisses them while allowing state loss.
 */
package app.subscription

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import app.navigation.ButtonData
import app.navigation.DialogData
import app.navigation.NavigationData
import app.navigation.Navigator
import login.LoginFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class CompletableSubscriptionObject(
	private val data: CompletableSubscriptionData,
	private val subscriptionManager: SubscriptionManager
) : Clearable {
	/**
	 * bindCompletable sets this to true, so after a retry further retryable failures show no
	 * dialog, while non-retryable ones still reach onFail.
	 */
	var subscribed = false
	var disposable: Disposable? = null

	private val errorDialogConfig: DialogData
	private var progressDialog: DialogFragment? = null
	private var errorDialog: DialogFragment? = null

	init {
		// The progress dialog only appears if the work is still running after a short delay
		Handler( Looper.getMainLooper() ).postDelayed( {
			showProgress()
		}, 500 )
		// Built once and reused for each failure. Its button calls retry(), which re-subscribes.
		errorDialogConfig = DialogData(
			MainApplication.appContext.getString( R.string.dialog_error_title ),
			MainApplication.appContext.getString( R.string.dialog_error_text ),
			arrayListOf( ButtonData(
				MainApplication.appContext.getString( R.string.dialog_button_retry ),
				this::retry,
				false
			) ),
			false
		)
	}

	private fun showProgress() {
		// The dialog appears only while a stored subscription is not disposed and
		// showLoadingDialog is set. Otherwise progressDialog is reset to null.
		progressDialog = if( disposable?.isDisposed == false && data.showLoadingDialog ) {
			Navigator.showTextDialog(
				data.title ?: MainApplication.appContext.getString( R.string.dialog_progress_title ),
				data.text ?: MainApplication.appContext.getString( R.string.dialog_progress_text )
			)
		} else {
			null
		}
	}

	private fun handleError( error: Throwable ) {
		progressDialog?.dismiss()
		if( !subscribed ) {
			if( NetworkErrors.isRetryable( error ) ) {
				if( error is HttpException && error.code() == 401 ) {
					Navigator.showDialogFromData( DialogData(
						MainApplication.appContext.getString( R.string.login ),
						MainApplication.appContext.getString( R.string.logout_text ),
						arrayListOf( ButtonData( "OK", {
							Navigator.navigateTo( NavigationData(
								LoginFragment::class.java,
								addToBackStack = false,
								clearBackStack = true
							) )
						} ) ),
						false
					) )
				} else {
					// Receives the failing error before the retry dialog is shown.
					data.beforeRepeatCallback?.invoke( error )
					errorDialog = Navigator.showDialogFromData( errorDialogConfig )
				}
			}
		}

		// Checked again outside the subscribed branch, so any non-retryable error closes both
		// dialogs and goes to onFail, whether or not this is a retry. Retryable errors never reach
		// onFail.
		if ( !NetworkErrors.isRetryable( error ) ) {
			progressDialog?.dismiss()
			errorDialog?.dismiss()
			data.onFail?.invoke( error )
		}
	}

	private fun handleComplete() {
		progressDialog?.dismiss()
		errorDialog?.dismiss()
		data.onSuccess?.invoke()
	}

	override fun clear() {
		progressDialog?.dismissAllowingStateLoss()
		errorDialog?.dismissAllowingStateLoss()
	}

	// Retry: drop the old subscription and subscribe again
	private fun retry() {
		disposable?.dispose();
		subscriptionManager.bindCompletable( data, this )
	}

	/**
	 * SubscriptionManager passes onComplete and onFail directly to subscribe, as the observer
	 * callbacks.
	 */
	val onComplete = Action {
		handleComplete()
	}

	val onFail = Consumer<Throwable> {
		handleError( it )
	}
}
