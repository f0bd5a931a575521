/*
 * The Single counterpart of CompletableSubscriptionData; onSuccess receives the emitted value, and
 * SubscriptionManager pairs it with a DataLoadPresenter.
 */
package app.subscription

import io.reactivex.Single

data class SingleSubscriptionData<T>(
		val single: Single<T>,
		val onSuccess: (( T ) -> Unit )?,
		val onFail: (( Throwable ) -> Unit )?,
		val title: String?,
		val text: String?,
		val showLoadingDialog: Boolean,
		val beforeRepeatCallback: (( Throwable ) -> Unit )?
)
