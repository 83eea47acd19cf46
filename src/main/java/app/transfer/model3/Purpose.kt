/*
 * A purpose entry: a numeric code plus a title, parcelled as the int followed by the string.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class Purpose(
	val code: Int,
	val title: String,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeInt(code)
		writeString(title)
	}

	companion object {
		@JvmField val CREATOR = parcelableCreator(::Purpose)
	}
}
