/*
 * Holds a society's contact data. generateAddress joins the zip code and city with one space, so
 * "10115" and "Berlin" give "10115 Berlin".
 */
package de.sollatec.kitu.model

import androidx.annotation.Keep

@Keep
data class Society(
    val id: Int,
    val email: String,
    val city: String,
    val name: String,
    val zipCode: String,
    val website_url: String
) {
    fun generateAddress() = "$zipCode $city"
}
