/*
 * Exposes a coroutine Job as a ListenableFuture by delegating to a SettableFuture. setResult fills
 * that future, and the Job's completion handler cancels or fails it.
 */
package futures

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * Wraps a kotlin Job in a ListenableFuture
 */
class JobFuture<R>(
        private val job: Job,
        private val future: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> by future {

    init {
        job.invokeOnCompletion {
            when {
                // Normal completion requires setResult to have been called before the Job
                // finished; otherwise require throws.
                it == null -> {
                    require(future.isDone)
                }
                it is CancellationException -> {
                    future.cancel(true)
                }
                else -> {
                    future.setException(it.cause ?: it)
                }
            }
        }
    }

    fun setResult(result: R) {
        future.set(result)
    }

}
