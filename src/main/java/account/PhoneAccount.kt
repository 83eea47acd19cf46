package account

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.InternationalPhoneClientUiModel
import app.international.ui.RecipientUiModel
import app.international.ui.RequisiteInputMethod
import app.ui.model3.PhonePatternUiModel
import app.transfer.TransferParcelCreator

/**
 * Fields are written in constructor order except where a flag or size prefix precedes them. The
 * creator built with 21 must read them back the same way.
 */
data class PhoneAccount(
    val placeholder: String?,
    val selectedCountry: PhonePatternUiModel,
    val state: ScreenStyle,
    val targetRecipient: RecipientUiModel?,
    val targetRecipients: List<RecipientUiModel>?,
    val requisiteInputMethod: RequisiteInputMethod?,
    val phoneNumber: String?,
    val banks: List<InternationalPhoneClientUiModel>?,
    val bankName: String?
) : AccountBase, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneAccount> = TransferParcelCreator(21) as Parcelable.Creator<PhoneAccount>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
        selectedCountry.writeToParcel(dest, flags)
        dest.writeParcelable(this.state, flags)
        if (targetRecipient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            targetRecipient.writeToParcel(dest, flags)
        }
        // A null list is written as 0. A list is written as 1, then its size, then each element,
        // so an empty list writes 1 then 0.
        if (targetRecipients == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(targetRecipients.size)
            targetRecipients.forEach { recipient -> recipient.writeToParcel(dest, flags) }
        }
        // The enum is stored by its name, so renaming a constant breaks reading of values already
        // written.
        if (requisiteInputMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(requisiteInputMethod.name)
        }
        dest.writeString(phoneNumber)
        if (banks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(banks.size)
            banks.forEach { bank -> bank.writeToParcel(dest, flags) }
        }
        dest.writeString(bankName)
    }
}
