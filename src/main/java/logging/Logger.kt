package logging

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

    // Dispatches every call to all planted trees.
    companion object Forest : LogTree() {
        private val trees = ArrayList<LogTree>()

        /**
         * Dispatch reads only this array, never trees, so logging calls need no lock. Volatile
         * makes a newly assigned array visible to every thread. While it is empty, every call is
         * dropped.
         */
        @Volatile
        private var treesSnapshot: Array<LogTree> = emptyArray()

        /**
         * args is spread again so each tree gets the original arguments rather than one array
         * argument.
         */
        override fun logVerbose(message: String?, vararg args: Any?) {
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
