/*
 * Base view model for fragment screens, adding result handling, navigation and Rx subscriptions to
 * BaseViewModel. navigateTo posts NavigationData to navigationEvents, and each subscribe overload
 * hands its RxJava source to a SubscriptionManager and publishes the returned Clearable through
 * disposables2. That manager is built on the parent's CompositeDisposable, which onCleared
 * disposes. A screen's result is stored through setResult and read back through result, while
 * returnResult sends data to Navigator without touching that stored value.
 */
package de.sollatec.kitu.ui

import android.app.Application
import android.view.View
import androidx.databinding.ViewDataBinding
import app.api.TreasureMapRepository
import app.navigation.BaseFragment
import app.navigation.NavigationData
import app.navigation.Navigator
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig
import app.subscription.Clearable
import app.subscription.CompletableSubscriptionData
import app.subscription.SingleSubscriptionData
import app.subscription.SubscriptionManager
import io.reactivex.Completable
import io.reactivex.Single
import logging.Logger

abstract class BaseFragmentViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Overwritten by every subscribe call, so it only ever holds the most recent Clearable.
     */
    val disposables2 = SingleLiveEvent<Clearable>()
    /**
     * Filled with postValue by navigateTo. BaseViewModel.navigate instead calls Navigator
     * directly.
     */
    val navigationEvents = SingleLiveEvent<NavigationData>()
    /**
     * What the screen wants from the main activity's bars, applied on every resume; null leaves
     * them as they are.
     */
    open val screenConfig: ToolbarConfig? = null
    /**
     * Null by default. Subclasses override it to supply an action.
     */
    open val cancelAction: (() -> Unit)? = null
    private var resultValue: Any? = null

    /**
     * Read-only view of resultValue, which only setResult changes.
     */
    val result: Any?
        get() {
            return resultValue
        }

    /**
     * The repository singleton whose handleError is the default onFail for Single subscriptions.
     * Completable subscriptions default to a no-op instead.
     */
    val errorHandler = TreasureMapRepository.getInstance()
    /**
     * Built after BaseViewModel's constructor has run, so the parent's disposables is already set
     * when it is passed in.
     */
    private val subscriptions = SubscriptionManager(disposables)

    init {
        Logger.logDebug("onCreate $this")
    }

    open fun onReady() {
    }

    open fun onResultSet() {
    }

    /**
     * Empty hook that receives a request code, a result code and optional data.
     */
    open fun onResultCode(requestCode: Int, resultCode: Int, data: Any?) {
    }

    /**
     * Forwards the request code and data to Navigator.deliverResult and leaves resultValue
     * unchanged.
     */
    fun returnResult(requestCode: Int, data: Any? = null) {
        Navigator.deliverResult(requestCode, data)
    }

    /**
     * Storing null clears the result without firing the hook. setResult(5) stores 5 and then calls
     * onResultSet.
     */
    fun setResult(value: Any?) {
        resultValue = value
        if (value != null) {
            onResultSet()
        }
    }

    val sharedElements = ArrayList<Pair<View, String>>()

    /**
     * Every request built here has addToBackStack set to true, and the request code is passed
     * through unchanged.
     */
    fun navigateTo(clazz: Class<out BaseFragment<out ViewDataBinding, out BaseFragmentViewModel>>, arguments: Any?, requestCode: Int) {
        navigationEvents.postValue(NavigationData(
                fragmentClass = clazz,
                arguments = arguments,
                addToBackStack = true,
                requestCode = requestCode
        ))
    }

    /**
     * Unless the caller passes onFail, errors from the Completable go to an empty lambda and are
     * dropped. A loading dialog is requested by default, and onSubscribeError is passed on as
     * beforeRepeatCallback.
     */
    fun subscribe(
            completable: Completable,
            onSuccess: (() -> Unit)? = null,
            onFail: (error: Throwable) -> Unit = {},
            title: String? = null,
            text: String? = null,
            showLoadingDialog: Boolean = true,
            onSubscribeError: ((Throwable) -> Unit)? = null
    ): Clearable {
        val clearable = subscriptions.subscribeCompletable(
                CompletableSubscriptionData(
                        completable = completable,
                        onSuccess = onSuccess,
                        onFail = onFail,
                        title = title,
                        text = text,
                        showLoadingDialog = showLoadingDialog,
                        beforeRepeatCallback = onSubscribeError
                )
        )
        // Assigned with value rather than postValue, unlike navigationEvents.
        disposables2.value = clearable
        return clearable
    }

    /**
     * Same flow as the Completable overload, but onSuccess receives the emitted value and failures
     * default to errorHandler::handleError.
     */
    fun <T : Any?> subscribe(
            single: Single<T>,
            onSuccess: ((t: T) -> Unit)? = null,
            onFail: (error: Throwable) -> Unit = errorHandler::handleError,
            title: String? = null,
            text: String? = null,
            showLoadingDialog: Boolean = true,
            onSubscribeError: ((Throwable) -> Unit)? = null
    ): Clearable {
        val clearable = subscriptions.subscribeSingle(
                SingleSubscriptionData(
                        single = single,
                        onSuccess = onSuccess,
                        onFail = onFail,
                        title = title,
                        text = text,
                        showLoadingDialog = showLoadingDialog,
                        beforeRepeatCallback = onSubscribeError
                )
        )
        disposables2.value = clearable
        return clearable
    }
}
