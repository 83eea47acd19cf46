/*
 * Bundles a checked transfer's accounts, id, amounts, follow-up actions and optional info blocks
 * into one Parcel stream. Nested objects write themselves inline rather than through
 * writeParcelable, so the stream carries no type tags and a reader must consume the fields in
 * exactly this order. Each optional part is preceded by a 0 or 1 flag, but required ones such as
 * transactionAction are not.
 */
package app.transfer.validation

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Account2
import java.math.BigDecimal

data class Validation(
    val sourceAccount: Account2,
    val targetAccount: Account2,
    val transferId: String,
    val confirmActionData: ConfirmAction?,
    val transactionAction: TransactionAction,
    val transferAmount: BigDecimal,
    val targetAmount: BigDecimal,
    val feeAmount: BigDecimal,
    val validateInfo: ValidateInfo?,
    val bottomSheetData: BottomSheetData?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sourceAccount.writeToParcel(parcel, flags)
        targetAccount.writeToParcel(parcel, flags)
        parcel.writeString(transferId)
        if (confirmActionData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            confirmActionData.writeToParcel(parcel, flags)
        }
        transactionAction.writeToParcel(parcel, flags)
        // The amounts are serialized, so each BigDecimal keeps its scale.
        parcel.writeSerializable(transferAmount)
        parcel.writeSerializable(targetAmount)
        parcel.writeSerializable(feeAmount)
        if (validateInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            validateInfo.writeToParcel(parcel, flags)
        }
        if (bottomSheetData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            bottomSheetData.writeToParcel(parcel, flags)
        }
        // The map goes as its size, then key and value pairs; an empty map writes just 0.
        parcel.writeInt(analyticsData.size)
        analyticsData.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object {
        // index picks this type in the shared creator
        @JvmField
        val CREATOR = ParcelCreator<Validation>(23)
    }
}
