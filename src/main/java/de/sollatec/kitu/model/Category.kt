/*
 * Parcelable category record whose color is a hex string stored without the leading '#'.
 * writeToParcel and CategoryCreator must handle the fields in the same order (id, name, color,
 * icon_url), or the read values shift.
 */
package de.sollatec.kitu.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Category(val id: Int, val name: String, val color: String, val icon_url: String): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    fun getColorInt(): Int {
        // parseColor throws IllegalArgumentException unless color is valid hex such as RRGGBB or
        // AARRGGBB.
        return Color.parseColor("#$color")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(color)
        dest.writeString(icon_url)
    }

    class CategoryCreator: Parcelable.Creator<Category> {
        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        override fun createFromParcel(source: Parcel): Category = Category(source.readInt(), source.readString()!!, source.readString()!!, source.readString()!!)
    }

    companion object {
        
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }
}
