/*
 * Starts a suspend block inline and turns what it returns right away into a completion.
 * startCoroutineUndispatched runs the start inside the completion's thread context, which is
 * restored even if the body throws, and passes a thrown error or an immediate value to the
 * completion. undispatchedResult instead completes its ScopeCoroutine once, then returns the
 * value, rethrows the failure or suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/*
 * Runs a coroutine body on the current thread until its first suspension point,
 * without dispatching it first.
 */
fun <R : Any?, T : Any?> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
) {
    val result = probeCoroutineCreated(completion)
    val value =
        try {
            val oldValue = updateThreadContext(completion.context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, result)
            } finally {
                restoreThreadContext(completion.context, oldValue)
            }
        } catch (error: Throwable) {
            result.resumeWith(Result.failure(error))
            return
        }
    // A suspended body resumes the completion itself later, so only an immediate value is
    // delivered here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        result.resumeWith(Result.success(value as T))
    }
}

fun <T : Any?, R : Any?> ScopeCoroutine<T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result =
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (error: Throwable) {
            CompletedExceptionally(error)
        }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // The body has finished but its children are still running, so the caller suspends until the
    // scope completes.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
