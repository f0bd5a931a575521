/*
 * A plain class, not a data class, so it has no generated equals or copy.
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep

@Keep
class UpdateRewardTypeRequest(
    val rewardType: String
)
