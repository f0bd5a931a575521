/*
 * Single-method callback through which errors are handed on as Throwables.
 */
package app.api

interface ErrorListener {
    fun onError(t: Throwable)
}
