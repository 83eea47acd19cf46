/*
 * Pairs a label with a launch URL and parcels both strings, label first. CREATOR rebuilds it
 * through the constructor.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class RepeatInfo(
	val label: String,
	val launchUrl: String,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(label)
		writeString(launchUrl)
	}

	companion object {
		@JvmField val CREATOR = parcelableCreator(::RepeatInfo)
	}
}
