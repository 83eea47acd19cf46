/*
 * A transfer receipt flattened into a Parcel in constructor order. The companion delegates
 * Parcelable creation to a TypedParcelCreator.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransferReceiptData(
	val transferId: String,
	val launchUrl: String?,
	val title: String?,
	val statusLabel: StatusLabel,
	val category: String,
	val receiptDetails: List<ReceiptDetail>,
	val recipient: RecipientInfo?,
	val analyticsData: Map<String, String>,
	val buttons: List<Action>,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel (dest: Parcel, flags: Int) = with(dest) {
		writeString(transferId)
		writeString(launchUrl)
		writeString(title)
		statusLabel.writeToParcel(dest, flags)
		writeString(category)
		// Lists and the map are length-prefixed, so an empty one writes just 0.
		writeInt(receiptDetails.size)
		receiptDetails.forEach { it.writeToParcel(dest, flags) }
		// A 1/0 flag records whether a recipient follows, since a null one has no writeToParcel to
		// call.
		if (recipient == null) {
			writeInt(0)
		} else {
			writeInt(1)
			recipient.writeToParcel(dest, flags)
		}
		writeInt(analyticsData.size)
		analyticsData.forEach {
			writeString(it.key)
			writeString(it.value)
		}
		writeInt(buttons.size)
		// writeParcelable records each Action's class name, so buttons of different Action
		// subclasses can be read back.
		buttons.forEach {
			writeParcelable(it, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<TransferReceiptData> by (TypedParcelCreator(22) as Parcelable.Creator<TransferReceiptData>) {
		/** The JSON reader of a receipt (ItemsPagerAdapter kind 9), as TransferHistoryDetailsReceipt.DEFAULT is kind 3. */
		@JvmField
		val DEFAULT = ItemsPagerAdapter(9)
	}
}
