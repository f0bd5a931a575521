/*
 * Holds what SubscriptionManager needs to run one Completable: callbacks for success and failure,
 * optional progress dialog texts, and a hook run before the retry dialog.
 */
package app.subscription

import io.reactivex.Completable

data class CompletableSubscriptionData(
		val completable: Completable,
		val onSuccess: (() -> Unit )?,
		val onFail: (( Throwable ) -> Unit )?,
		val title: String?,
		val text: String?,
		val showLoadingDialog: Boolean,
		val beforeRepeatCallback: (( Throwable ) -> Unit )?
)
