/*
 * Holds one URL string, its field named profile_picture_url in snake case.
 */
package de.sollatec.kitu.repository.responses

import androidx.annotation.Keep

@Keep
data class ProfilePictureUploadResponseObject(
    val profile_picture_url: String
)
