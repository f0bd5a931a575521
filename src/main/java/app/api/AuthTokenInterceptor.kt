package app.api

import java.io.IOException
import ld.e0_2
import ld.x_2

class AuthTokenInterceptor(authToken: String?) : x_2 {

    var authToken: String? = null

    init {
        this.authToken = authToken
    }

    @Throws(IOException::class)
    override fun a(chain: x_2.a_2): e0_2 {
        val requestBuilder = chain.c().h()

        // With a null token the request is forwarded without an X-Auth-Token header.
        authToken?.let {
            requestBuilder.a("X-Auth-Token", it)
        }

        return chain.a(requestBuilder.b())
    }
}
