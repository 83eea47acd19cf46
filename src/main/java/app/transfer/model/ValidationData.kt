/*
 * Bundles everything a transfer validation step returns: both accounts, the transfer id, the
 * actions to confirm, transfer and validate, an optional bottom sheet, message and banner, plus
 * analytics pairs. writeToParcel delegates each nested model to its own writeToParcel in
 * declaration order. Required models are written directly, optional ones behind a 0 or 1 flag, and
 * the analytics map as a count followed by key, value strings.
 */
package app.transfer.model

import account5.Account2
import account5.BottomSheetData
import android.os.Parcel
import android.os.Parcelable
import app.currency3.ValidationBanner
import app.group.ParcelCreatorDispatcher

data class ValidationData(
    val sourceAccount: Account2,
    val targetAccount: Account2,
    val transferId: String,
    val confirmActionData: ConfirmActionData?,
    val transfer: TransactionActionData,
    val validateInfo: ActionGroup?,
    val bottomSheetData: BottomSheetData?,
    val message: String?,
    val banner: ValidationBanner?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The two accounts and the transfer action are non-null, so they carry no presence flag; a
        // reader must not expect one.
        sourceAccount.writeToParcel(dest, flags)
        targetAccount.writeToParcel(dest, flags)
        dest.writeString(transferId)
        if (confirmActionData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            confirmActionData.writeToParcel(dest, flags)
        }
        transfer.writeToParcel(dest, flags)
        if (validateInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            validateInfo.writeToParcel(dest, flags)
        }
        if (bottomSheetData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomSheetData.writeToParcel(dest, flags)
        }
        // writeString accepts null, so the message needs no separate flag.
        dest.writeString(message)
        if (banner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            banner.writeToParcel(dest, flags)
        }
        val iterator = analyticsData.also { dest.writeInt(it.size) }.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            dest.writeString(entry.key as String)
            dest.writeString(entry.value as String)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ValidationData> = ParcelCreatorDispatcher(17) as Parcelable.Creator<ValidationData>
    }
}
