/*
 * Zero-argument value source that can be called as a function. It gives its value through get and
 * acts as a SubscriptionManager.
 */
package app.function

interface ValueSupplier<V> : SubscriptionManager<V>, () -> V {
    fun get(): V
}
