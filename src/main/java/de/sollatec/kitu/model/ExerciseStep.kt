/*
 * Holds one exercise step with its text and optional media, and is parceled nested inside
 * Exercise. writeToParcel writes four fields in order, and ExerciseStepCreator reads them back in
 * that same order.
 */
package de.sollatec.kitu.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ExerciseStep(
    val id: Int,
    val description: String,
    val media_url: String?,
    val media_type: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(id)
            writeString(description)
            writeString(media_url)
            writeString(media_type)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseStep> = ExerciseStepCreator()
    }

    class ExerciseStepCreator : Parcelable.Creator<ExerciseStep> {
        /**
         * The named arguments follow the write order. description and media_type are asserted
         * non-null, so a null in either throws here, while media_url may stay null.
         */
        override fun createFromParcel(parcel: Parcel): ExerciseStep =
            ExerciseStep(
                id = parcel.readInt(),
                description = parcel.readString()!!,
                media_url = parcel.readString(),
                media_type = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<ExerciseStep?> {
            return arrayOfNulls(size)
        }

    }
}
