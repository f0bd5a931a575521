/*
 * Adapts Bouncy Castle JSSE sockets for application-protocol negotiation. The Factory accepts a
 * socket only when it is a BCSSLSocket and f_2.f.b() returns true. The adapter reads the
 * negotiated protocol from the socket and writes the offered protocols into its SSL parameters.
 */
package log.tls

import javax.net.ssl.SSLSocket
import ld.b0_2
import org.bouncycastle.jsse.BCSSLSocket
import ud.f_2
import ud.m_2

class BouncyCastleSocketProvider : SocketAdapter {
    companion object Factory {
        val provider: LazySocketAdapter.Factory = object : LazySocketAdapter.Factory {
            override fun supports(sslSocket: SSLSocket): Boolean {
                return f_2.f.b() &&
                        sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BouncyCastleSocketProvider()
            }
        }
    }

    override fun matches(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun isSupported(): Boolean {
        return f_2.f.b()
    }

    override fun selectedProtocol(sslSocket: SSLSocket): String? {
        // The cast is unchecked, so callers must pass a socket that matches accepts.
        val socket = sslSocket as BCSSLSocket
        // An empty string and null both come back as null, so callers only need to check for null.
        return when (val protocol: String? = socket.applicationProtocol) {
            "", null -> null
            else -> protocol
        }
    }

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<b0_2>
    ) {
        // Other socket types are left untouched without an error.
        if (matches(sslSocket)) {
            val socket = sslSocket as BCSSLSocket
            val sslParameters = socket.parameters
            sslParameters.setApplicationProtocols(
                m_2.c.b(protocols).toTypedArray()
            )
            // The changed parameters are set back on the socket so the protocol list applies to
            // it.
            socket.setParameters(sslParameters)
        }
    }
}
