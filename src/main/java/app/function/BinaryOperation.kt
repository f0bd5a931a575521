/*
 * Two-argument operation that can be called as a function and computes through apply. It can also
 * produce a step form of itself, and it acts as a SubscriptionManager.
 */
package app.function

interface BinaryOperation<D, E, V> : SubscriptionManager<V>, (D, E) -> V {
    fun apply(d: D, e: E): V
    fun createStep(): BinaryStep<D, E, V>

    interface BinaryStep<D, E, V> : Step, (D, E) -> V

}
