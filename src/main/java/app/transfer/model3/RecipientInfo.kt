/*
 * A required title plus four optional strings, parcelled in constructor order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

class RecipientInfo(
	val title: String,
	val subtitle: String?,
	val details: String?,
	val label: String?,
	val note: String?,
) : Parcelable {
	override fun describeContents(): Int = 0

	/**
	 * writeString stores null optionals itself, so no presence flags are needed.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(title)
		writeString(subtitle)
		writeString(details)
		writeString(label)
		writeString(note)
	}

	companion object {
		@JvmField val CREATOR = parcelableCreator(::RecipientInfo)
	}
}
