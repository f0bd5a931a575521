/*
 * Small logging facade. LogTree defines six log calls, DebugTree writes them to Android's Log, and
 * the Forest companion fans each call out to every tree added through plant. Until a tree is
 * planted, calls through Forest go nowhere. plant updates the list under a lock and publishes a
 * volatile array copy, and dispatch reads that copy without locking.
 */
package logging

import android.util.Log

class Logger {
    abstract class LogTree {
        private val tag = ThreadLocal<String>()

        abstract fun logVerbose(message: String?, vararg args: Any?)
        abstract fun logDebug(message: String?, vararg args: Any?)
        abstract fun logThrowable(throwable: Throwable?)
        abstract fun logError(throwable: Throwable?, message: String?, vararg args: Any?)
        abstract fun logInfo(message: String?, vararg args: Any?)
        abstract fun logWarning(message: String?, vararg args: Any?)
    }

    /** Writes every line to android.util.Log under the tag "KITU"; messages are format strings when args are given. */
    open class DebugTree : LogTree() {
        /**
         * A null message becomes an empty line, and with no args the message is logged verbatim,
         * so a lone % is never run through String.format.
         */
        private fun format(message: String?, args: Array<out Any?>): String =
            if (message == null) "" else if (args.isEmpty()) message else message.format(*args)

        private val logTag = "KITU"

        override fun logVerbose(message: String?, vararg args: Any?) {
            Log.v(logTag, format(message, args))
        }

        override fun logDebug(message: String?, vararg args: Any?) {
            Log.d(logTag, format(message, args))
        }

        override fun logThrowable(throwable: Throwable?) {
            // The throwable's message serves as the text, falling back to empty when either is
            // null, and Log.e still receives the throwable for its stack trace.
            Log.e(logTag, throwable?.message ?: "", throwable)
        }

        override fun logError(throwable: Throwable?, message: String?, vararg args: Any?) {
            Log.e(logTag, format(message, args), throwable)
        }

        override fun logInfo(message: String?, vararg args: Any?) {
            Log.i(logTag, format(message, args))
        }

        override fun logWarning(message: String?, vararg args: Any?) {
            Log.w(logTag, format(message, args))
        }
    }

    // Dispatches every call to all planted trees.
    companion object Forest : LogTree() {
        /**
         * Guarded by its own monitor; only plant touches it.
         */
        private val trees = ArrayList<LogTree>()

        /**
         * Volatile so that an array published by plant is seen by other threads; a dispatch keeps
         * looping over the array it read, so a tree planted mid-call only receives later calls.
         */
        @Volatile
        private var treesSnapshot: Array<LogTree> = emptyArray()

        /** The dispatcher itself, for calls written as Logger.forest.logDebug(...). */
        val forest: Forest
            get() = this

        /** Adds a tree; every later line goes to it too. */
        fun plant(tree: LogTree) {
            synchronized(trees) {
                trees.add(tree)
                treesSnapshot = trees.toTypedArray()
            }
        }

        /**
         * Uses the throwable's message as the text with no args, so that message is logged as is
         * and never formatted.
         */
        fun logError(t: Throwable?) {
            logError(t, t?.message)
        }

        override fun logVerbose(message: String?, vararg args: Any?) {
            // args = *args spreads the array back into varargs; passing args plainly would hand
            // each tree a single Array argument.
            treesSnapshot.forEach { tree ->
                tree.logVerbose(message, args = *args)
            }
        }

        override fun logDebug(message: String?, vararg args: Any?) {
            treesSnapshot.forEach { tree ->
                tree.logDebug(message, args = *args)
            }
        }

        override fun logThrowable(t: Throwable?) {
            treesSnapshot.forEach { tree ->
                tree.logThrowable(t)
            }
        }

        override fun logError(t: Throwable?, message: String?, vararg args: Any?) {
            treesSnapshot.forEach { tree ->
                tree.logError(t, message, args = *args)
            }
        }

        override fun logInfo(message: String?, vararg args: Any?) {
            treesSnapshot.forEach { tree ->
                tree.logInfo(message, args = *args)
            }
        }

        override fun logWarning(message: String?, vararg args: Any?) {
            treesSnapshot.forEach { tree ->
                tree.logWarning(message, args = *args)
            }
        }
    }
}
