/*
 * Holds the entries of a card-number transfer form and flattens them into an Android Parcel. Java
 * callers build changed instances through the companion's bitmask copy. writeToParcel emits every
 * field in one fixed order, so whatever rebuilds the object through CREATOR has to read them back
 * in that same order. Optional nested models are preceded by an int presence flag, and the
 * input-method enum travels as its name.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.RecipientUiModel
import app.international.ui.RequisiteInputMethod
import app.ui.model3.CardPatternUiModel
import app.transfer.TransferParcelCreator

data class CardAccount(
    val placeholder: String?,
    val state: ScreenStyle,
    val targetRecipient: RecipientUiModel?,
    val showCardHolderNameField: Boolean,
    val cardholderName: String?,
    @JvmField val cardholderFiledState: ScreenStyle,
    val paySystem: CardPatternUiModel?,
    @JvmField val requisiteInputMethod: RequisiteInputMethod?,
    @JvmField val cardNumber: String?,
    @JvmField val scannedExpDate: String?,
    @JvmField val scannedEmbossedName: String?,
    val bankName: String?
) : AccountBase, app.deferred.state.TabsTargetState, Parcelable {

    /**
     * In the copy below, state and cardholderFiledState are non-null fields, so clearing bit 0x2
     * or 0x20 while passing null makes the !! throw NullPointerException. For example, mask 0x102
     * keeps state and cardNumber from the source, and the other nine fields after placeholder take
     * the arguments.
     */
    companion object {
        /**
         * Android finds this static field by name when unparcelling; the reading is delegated to
         * TransferParcelCreator, which has to mirror the write order below.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardAccount> = TransferParcelCreator(20) as Parcelable.Creator<CardAccount>

        /**
         * Java form of [copy] with defaults, as ChatStateCopier calls it: bit i of [mask] set keeps
         * field i of [source] (bit 0, the placeholder, is always kept); a clear bit takes the argument.
         */
        @JvmStatic
        fun copy(
            source: CardAccount, state: ScreenStyle?, targetRecipient: RecipientUiModel?, showCardHolderNameField: Boolean,
            cardholderName: String?, cardholderFiledState: ScreenStyle?, paySystem: CardPatternUiModel?,
            requisiteInputMethod: RequisiteInputMethod?, cardNumber: String?, scannedExpDate: String?,
            scannedEmbossedName: String?, bankName: String?, mask: Int
        ): CardAccount = source.copy(
            state = if (mask and 0x2 != 0) source.state else state!!,
            targetRecipient = if (mask and 0x4 != 0) source.targetRecipient else targetRecipient,
            showCardHolderNameField = if (mask and 0x8 != 0) source.showCardHolderNameField else showCardHolderNameField,
            cardholderName = if (mask and 0x10 != 0) source.cardholderName else cardholderName,
            cardholderFiledState = if (mask and 0x20 != 0) source.cardholderFiledState else cardholderFiledState!!,
            paySystem = if (mask and 0x40 != 0) source.paySystem else paySystem,
            requisiteInputMethod = if (mask and 0x80 != 0) source.requisiteInputMethod else requisiteInputMethod,
            cardNumber = if (mask and 0x100 != 0) source.cardNumber else cardNumber,
            scannedExpDate = if (mask and 0x200 != 0) source.scannedExpDate else scannedExpDate,
            scannedEmbossedName = if (mask and 0x400 != 0) source.scannedEmbossedName else scannedEmbossedName,
            bankName = if (mask and 0x800 != 0) source.bankName else bankName
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // placeholder leads the stream and is written even though the masked copy never replaces
        // it.
        dest.writeString(placeholder)
        dest.writeParcelable(this.state, flags)
        // A 0 or 1 int marks whether targetRecipient follows, so the reader can tell null from a
        // written model; paySystem uses the same scheme below.
        if (targetRecipient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            targetRecipient.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.showCardHolderNameField) 1 else 0)
        dest.writeString(this.cardholderName)
        dest.writeParcelable(this.cardholderFiledState, flags)
        if (this.paySystem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paySystem.writeToParcel(dest, flags)
        }
        if (requisiteInputMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum goes out as its constant name, so the reading side has to map that string
            // back to a constant, and renaming a constant changes what is written.
            dest.writeString(requisiteInputMethod.name)
        }
        // writeString accepts null, so these four trailing strings need no presence flag.
        dest.writeString(cardNumber)
        dest.writeString(scannedExpDate)
        dest.writeString(scannedEmbossedName)
        dest.writeString(bankName)
    }
}
