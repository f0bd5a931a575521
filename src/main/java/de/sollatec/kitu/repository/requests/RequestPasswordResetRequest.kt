/*
 * Wraps the email address for a reset request, preserved by @Keep.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep

@Keep
data class RequestPasswordResetRequest(
    val email: String
)
