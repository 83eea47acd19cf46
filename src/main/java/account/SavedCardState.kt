/*
 * Wraps a saved card model with an optional bank name and input method, implements AccountBase,
 * and writes the values into a Parcel in declaration order; toString labels it SavedCard.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.RequisiteInputMethod
import app.payment.ui2.SavedCardUiModel
import app.transfer.TransferParcelCreator

data class SavedCardState(
    val savedCardModel: SavedCardUiModel,
    val bankName: String?,
    val requisiteInputMethod: RequisiteInputMethod? = null
) : AccountBase, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        savedCardModel.writeToParcel(parcel, flags)
        parcel.writeString(bankName)
        // The input method is stored by its name behind a 0/1 presence flag, so null writes only 0
        // and a set value writes 1 plus the name.
        if (requisiteInputMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(requisiteInputMethod.name)
        }
    }

    override fun toString(): String {
        return "SavedCard(savedCardModel=$savedCardModel, bankName=$bankName, requisiteInputMethod=$requisiteInputMethod)"
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(19) as Parcelable.Creator<SavedCardState>
    }
}
