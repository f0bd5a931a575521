/*
 * Declares a function type taking three arguments through h and returning R.
 */
package tc

interface q_2<P1, P2, P3, R> : Function<R> {
    fun h(p1: P1, p2: P2, p3: P3): R
}
