/*
 * Carries the state of a phone-number transfer form, including the chosen country pattern and
 * optional recipient and bank lists, and writes it to an Android Parcel. Java callers derive
 * modified copies through the companion's bitmask copy. writeToParcel emits fields in a fixed
 * order that the CREATOR side has to follow when reading. Nullable models, lists and the enum each
 * get a 0 or 1 presence int first, and lists also carry their size.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.InternationalPhoneClientUiModel
import app.international.ui.RecipientUiModel
import app.international.ui.RequisiteInputMethod
import app.ui.model3.PhonePatternUiModel
import app.transfer.TransferParcelCreator

data class PhoneAccount(
    val placeholder: String?,
    @JvmField val selectedCountry: PhonePatternUiModel,
    val state: ScreenStyle,
    val targetRecipient: RecipientUiModel?,
    val targetRecipients: List<RecipientUiModel>?,
    @JvmField val requisiteInputMethod: RequisiteInputMethod?,
    @JvmField val phoneNumber: String?,
    val banks: List<InternationalPhoneClientUiModel>?,
    val bankName: String?
) : AccountBase, app.deferred.state.TabsTargetState, Parcelable {

    /**
     * selectedCountry and state are non-null, so clearing bit 0x2 or 0x4 while passing null makes
     * the !! in copy throw NullPointerException. With mask 0x48, for instance, targetRecipient
     * (0x8) and phoneNumber (0x40) come from the source, and the other six fields after
     * placeholder take the arguments.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneAccount> = TransferParcelCreator(21) as Parcelable.Creator<PhoneAccount>

        /**
         * Java form of [copy] with defaults, as ChatStateCopier calls it: bit i of [mask] set keeps
         * field i of [source] (bit 0, the placeholder, is always kept); a clear bit takes the argument.
         */
        @JvmStatic
        fun copy(
            source: PhoneAccount, selectedCountry: PhonePatternUiModel?, state: ScreenStyle?, targetRecipient: RecipientUiModel?,
            targetRecipients: List<RecipientUiModel>?, requisiteInputMethod: RequisiteInputMethod?, phoneNumber: String?,
            banks: List<InternationalPhoneClientUiModel>?, bankName: String?, mask: Int
        ): PhoneAccount = source.copy(
            selectedCountry = if (mask and 0x2 != 0) source.selectedCountry else selectedCountry!!,
            state = if (mask and 0x4 != 0) source.state else state!!,
            targetRecipient = if (mask and 0x8 != 0) source.targetRecipient else targetRecipient,
            targetRecipients = if (mask and 0x10 != 0) source.targetRecipients else targetRecipients,
            requisiteInputMethod = if (mask and 0x20 != 0) source.requisiteInputMethod else requisiteInputMethod,
            phoneNumber = if (mask and 0x40 != 0) source.phoneNumber else phoneNumber,
            banks = if (mask and 0x80 != 0) source.banks else banks,
            bankName = if (mask and 0x100 != 0) source.bankName else bankName
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
        // selectedCountry cannot be null, so it is written directly with no presence flag.
        selectedCountry.writeToParcel(dest, flags)
        dest.writeParcelable(this.state, flags)
        if (targetRecipient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            targetRecipient.writeToParcel(dest, flags)
        }
        // A non-null list is written as flag 1, then the element count, then each element in list
        // order. An empty list therefore writes 1 and 0, distinct from the single 0 written for
        // null.
        if (targetRecipients == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(targetRecipients.size)
            targetRecipients.forEach { recipient -> recipient.writeToParcel(dest, flags) }
        }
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
            // banks use the same flag, count and elements layout as targetRecipients.
            banks.forEach { bank -> bank.writeToParcel(dest, flags) }
        }
        // bankName closes the record, so the reader's last read must be this string.
        dest.writeString(bankName)
    }
}
