/*
 * An Action wrapping a RepeatInfo. Its parcel form is just the wrapped object's label and launch
 * URL, with no header of its own.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class RepeatTransfer(val data: RepeatInfo) : Action(), Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		data.writeToParcel(dest, flags)
	}

	companion object {
		@JvmField val CREATOR = parcelableCreator(::RepeatTransfer)
	}
}
