/*
 * Records a validation outcome: confirmation type, transfer id, source and target accounts, an
 * optional banner and an optional card CVV, flattened into a Parcel in declaration order.
 */
package app.transfer.model

import account5.Account2
import android.os.Parcel
import android.os.Parcelable
import app.currency3.ValidationBanner
import app.group.ParcelCreatorDispatcher

data class ValidationResult(
    val confirmationType: ConfirmationType,
    val transferId: String,
    val source: Account2,
    val target: Account2,
    val banner: ValidationBanner?,
    val sourceCardCVV: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The confirmation type is stored by its enum constant name.
        dest.writeString(confirmationType.name)
        dest.writeString(transferId)
        source.writeToParcel(dest, flags)
        target.writeToParcel(dest, flags)
        if (banner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            banner.writeToParcel(dest, flags)
        }
        // The CVV string is written last and may be null, which writeString handles without a
        // flag.
        dest.writeString(sourceCardCVV)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ValidationResult> = ParcelCreatorDispatcher(18) as Parcelable.Creator<ValidationResult>
    }
}
