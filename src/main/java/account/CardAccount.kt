package account

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.RecipientUiModel
import app.international.ui.RequisiteInputMethod
import app.ui.model3.CardPatternUiModel
import app.transfer.TransferParcelCreator

/**
 * The parcel layout written here must match, field for field and in the same order, what the
 * creator built with 20 reads back.
 */
data class CardAccount(
    val placeholder: String?,
    val state: ScreenStyle,
    val targetRecipient: RecipientUiModel?,
    val showCardHolderNameField: Boolean,
    val cardholderName: String?,
    val cardholderFiledState: ScreenStyle,
    val paySystem: CardPatternUiModel?,
    val requisiteInputMethod: RequisiteInputMethod?,
    val cardNumber: String?,
    val scannedExpDate: String?,
    val scannedEmbossedName: String?,
    val bankName: String?
) : AccountBase, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardAccount> = TransferParcelCreator(20) as Parcelable.Creator<CardAccount>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
        dest.writeParcelable(this.state, flags)
        // A null recipient is written as a single 0 flag. A present one is written as 1 followed
        // by its own fields, so the reader must check the flag first.
        if (targetRecipient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            targetRecipient.writeToParcel(dest, flags)
        }
        // A Boolean is written as an Int, 1 for true and 0 for false.
        dest.writeInt(if (this.showCardHolderNameField) 1 else 0)
        dest.writeString(this.cardholderName)
        dest.writeParcelable(this.cardholderFiledState, flags)
        if (this.paySystem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paySystem.writeToParcel(dest, flags)
        }
        // The enum is written by name, so renaming a constant breaks reading of parcels written
        // before the rename.
        if (requisiteInputMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(requisiteInputMethod.name)
        }
        dest.writeString(cardNumber)
        dest.writeString(scannedExpDate)
        dest.writeString(scannedEmbossedName)
        dest.writeString(bankName)
    }
}
