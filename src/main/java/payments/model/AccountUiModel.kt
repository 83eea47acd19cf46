/*
 * Holds one account row for a list: the account, whether it is selected and its background color.
 * It compares, hashes and parcels all three fields.
 */
package payments.model

import account5.Account2
import app.parcel7.ParcelCreator
import android.os.Parcel
import android.os.Parcelable

data class AccountUiModel(val item: Account2, val isSelected: Boolean, val backgroundColor: Int) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AccountUiModel) return false

        if (item != other.item) return false
        if (isSelected != other.isSelected) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with factor 31, in the same order equals compares them, so equal
        // models get equal hashes.
        var result = item.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountUiModel(item=$item, isSelected=$isSelected, backgroundColor=$backgroundColor)"
    }

    /**
     * A parcel has no field names, so whatever reads this must take the account, then the 1/0
     * selection, then the color in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.item.writeToParcel(dest, flags)
        dest.writeInt(if (this.isSelected) 1 else 0)
        dest.writeInt(this.backgroundColor)
    }


    companion object {

        /**
         * Android finds this field by the name CREATOR when it rebuilds instances from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccountUiModel> =
            ParcelCreator(21) as Parcelable.Creator<AccountUiModel>
    }
}
