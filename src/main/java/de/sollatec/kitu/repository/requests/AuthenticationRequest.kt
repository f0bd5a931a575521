/*
 * Pairs an email address with a password as one request value.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep

@Keep
data class AuthenticationRequest(val email: String, val password: String)
