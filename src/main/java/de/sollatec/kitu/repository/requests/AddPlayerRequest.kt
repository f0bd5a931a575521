/*
 * Holds a new player's required name and optional birthday and color.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep

@Keep
data class AddPlayerRequest(val name: String,
                            val birthday: String?,
                            val color: String?)
