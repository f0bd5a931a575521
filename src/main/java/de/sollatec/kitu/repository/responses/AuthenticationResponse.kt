/*
 * Holds the token string of an authentication reply; @Keep preserves it.
 */
package de.sollatec.kitu.repository.responses

import androidx.annotation.Keep

@Keep
data class AuthenticationResponse(
        val token: String
)
