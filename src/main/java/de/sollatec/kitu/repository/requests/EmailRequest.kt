/*
 * Holds sender name, sender email, subject and message. SerializedName gives Gson snake_case keys,
 * so message serializes as "body".
 */
package de.sollatec.kitu.repository.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EmailRequest(
    @SerializedName("sender_name")
    val senderName: String,
    @SerializedName("sender_email")
    val senderEmail: String,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("body") val
    message: String
)
