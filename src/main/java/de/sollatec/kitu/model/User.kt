/*
 * Mutable user record with names, email and its list of players.
 */
package de.sollatec.kitu.model

import androidx.annotation.Keep

@Keep
data class User(
        var id: String,
        var first_name: String,
        var last_name: String,
        var email: String,
        var players: List<Player>
)
