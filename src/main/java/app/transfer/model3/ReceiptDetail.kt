/*
 * A receipt label/value line with an enabled flag, parcelled in constructor order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

class ReceiptDetail(
	val label: String,
	val value: String,
	val enabled: Boolean,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel (dest: Parcel, flags: Int) = with(dest) {
		writeString(label)
		writeString(value)
		writeInt(if (enabled) 1 else 0)
	}

	/**
	 * The companion, named CREATOR, is itself the Parcelable creator, and DEFAULT maps a JSObject
	 * to a ReceiptDetail.
	 */
	companion object CREATOR : Parcelable.Creator<ReceiptDetail> by parcelableCreator(::ReceiptDetail) {
		@Suppress("UNCHECKED_CAST")
		@JvmField
		val DEFAULT = ItemsPagerAdapter(10) as (JSObject) -> ReceiptDetail
	}
}
