/*
 * Two entry points wrap a coroutine with its context's interceptor and resume it with Unit in
 * cancellable mode. startCoroutine first builds the coroutine from a receiver-bound suspend block
 * and also passes on the optional onCancellation handler. Both send any exception thrown during
 * that start through the private helper below.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/*
 * Starts coroutines through their interceptor in a cancellable way. If the dispatcher fails
 * synchronously, the failure is passed to the completion and then rethrown.
 */
fun startCoroutineCancellable(
    block: Continuation<Unit>,
    completion: Continuation<*>,
) {
    try {
        val intercepted = block.intercepted()
        intercepted.resumeCancellableWith(Result.success(Unit))
    } catch (error: Throwable) {
        completion.resumeWithException(error)
    }
}

fun <R : Any?, T : Any?> startCoroutine(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null,
) {
    try {
        val intercepted = block.createCoroutineUnintercepted(receiver, completion).intercepted()
        intercepted.resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (error: Throwable) {
        completion.resumeWithException(error)
    }
}

/**
 * The completion is resumed with the failure first, and then the same error is rethrown, so this
 * function never returns normally.
 */
private fun Continuation<*>.resumeWithException(error: Throwable) {
    val result = Result.failure<Nothing>(error)
    resumeWith(result)
    throw error
}
