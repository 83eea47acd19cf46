/*
 * An ItemDetails wrapping a TransferStatusInfoExt. Its parcel form is exactly the wrapped object's
 * fields, with nothing added.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransferStatusInfo(val data: TransferStatusInfoExt) : ItemDetails(), Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		data.writeToParcel(dest, flags)
	}

	companion object {
		@JvmField val CREATOR = parcelableCreator(::TransferStatusInfo)
	}
}
