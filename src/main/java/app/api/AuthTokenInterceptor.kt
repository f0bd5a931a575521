/*
 * OkHttp interceptor that adds an X-Auth-Token header to each outgoing request whenever authToken
 * is non-null.
 */
package app.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(authToken: String?) : Interceptor {

    /**
     * Mutable, so a new value applies to every request intercepted afterwards, and null stops the
     * header being added.
     */
    var authToken: String? = null

    init {
        this.authToken = authToken
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        authToken?.let {
            requestBuilder.addHeader("X-Auth-Token", it)
        }

        return chain.proceed(requestBuilder.build())
    }
}
