/*
 * Classifies a failure as retryable: a 401 HTTP response, a socket timeout or an unresolved host.
 */
package app.subscription

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

object NetworkErrors {
    fun isRetryable(t: Throwable) = t is HttpException && t.code() == 401 || t is SocketTimeoutException || t is UnknownHostException
}
