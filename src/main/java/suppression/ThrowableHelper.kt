/*
 * Adds a suppressed exception to a throwable through reflection and creates the default
 * ThrowablePrinterImpl; both methods are open so subclasses can replace them. The Throwable
 * methods are looked up once, when the nested object is first used. If no matching addSuppressed
 * is found, addSuppressed here does nothing.
 */
package suppression

import java.lang.reflect.Method

import printing.ThrowablePrinter
import printing.ThrowablePrinterImpl

open class ThrowableHelper {
    // Throwable's suppression methods, looked up by reflection
    private object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.find {
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.find {
                it.name == "getSuppressed"
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createPrinter(): ThrowablePrinter {
        return ThrowablePrinterImpl()
    }

}
