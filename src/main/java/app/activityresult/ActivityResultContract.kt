/*
 * Defines a contract between a typed input and a typed output. createIntent turns the input into
 * the Intent to launch, and parseResult turns the returned result code and Intent into the output.
 * createSynchronousResult lets a contract give its answer without a launch, and it returns null by
 * default.
 */
package app.activityresult

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * A non-null result means the answer is already known, so the Intent never needs to be
     * launched.
     */
    open fun createSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? = null

    class SynchronousResult<T>(val value: T)
}
