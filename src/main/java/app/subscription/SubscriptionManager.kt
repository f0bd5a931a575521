/*
 * Starts RxJava subscriptions for Completable and Single data and adds each resulting Disposable
 * to one shared CompositeDisposable. The subscribe methods create a new handler object, while the
 * bind methods reuse an existing handler for a retry and flag it (subscribed or silent) before
 * subscribing again. The handler's callbacks go straight to subscribe, and the returned disposable
 * is stored on the handler so it can be disposed later.
 */
package app.subscription

import app.util.addIfPresent
import io.reactivex.disposables.CompositeDisposable

class SubscriptionManager( private val disposables: CompositeDisposable ) {
	fun bindCompletable(
		data: CompletableSubscriptionData,
		subscriptionObject: CompletableSubscriptionObject
	) {
		// Set before subscribe, so a failure delivered during subscribe already sees the re-bound
		// state.
		subscriptionObject.subscribed = true
		data.completable.subscribe( subscriptionObject.onComplete, subscriptionObject.onFail ).let {
			disposables.addIfPresent( it )
			subscriptionObject.disposable = it
		}
	}

	fun <T> bindSingle(
		data: SingleSubscriptionData<T>,
		subscriptionObject: DataLoadPresenter<T>
	) {
		subscriptionObject.silent = true
		data.single.subscribe( subscriptionObject.onSuccess, subscriptionObject.onError ).let {
			disposables.addIfPresent( it )
			subscriptionObject.subscription = it
		}
	}

	fun subscribeCompletable( data: CompletableSubscriptionData ): CompletableSubscriptionObject {
		val subscriptionObject = CompletableSubscriptionObject( data, this )
		data.completable.subscribe( subscriptionObject.onComplete, subscriptionObject.onFail ).let {
			disposables.addIfPresent( it )
			subscriptionObject.disposable = it
		}
		return subscriptionObject
	}


	fun <T> subscribeSingle( data: SingleSubscriptionData<T> ): DataLoadPresenter<T> {
		val subscriptionObject = DataLoadPresenter( data, this )
		data.single.subscribe( subscriptionObject.onSuccess, subscriptionObject.onError ).let {
			disposables.addIfPresent( it )
			subscriptionObject.subscription = it
		}
		return subscriptionObject
	}
}
