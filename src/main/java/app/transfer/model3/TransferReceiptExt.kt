/*
 * Three optional strings (title, description, launch URL) parcelled in that order. The companion,
 * named CREATOR, delegates to parcelableCreator over the constructor.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransferReceiptExt(
	val title: String?,
	val description: String?,
	val launchUrl: String?,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel (dest: Parcel, flags: Int) = with(dest) {
		writeString(title)
		writeString(description)
		writeString(launchUrl)
	}

	companion object CREATOR : Parcelable.Creator<TransferReceiptExt> by parcelableCreator(::TransferReceiptExt)
}
