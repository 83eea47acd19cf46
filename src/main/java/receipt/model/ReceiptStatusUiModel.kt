/*
 * Receipt status data: a type plus title, amount and extra text, written to a Parcel with the type
 * first.
 */
package receipt.model

import android.os.Parcel
import android.os.Parcelable

data class ReceiptStatusUiModel(
    val type: CollectionKind,
    val title: String?,
    val amount: String?,
    val additional: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type writes its own data inline, and the three nullable strings follow in
        // declaration order.
        type.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(amount)
        dest.writeString(additional)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReceiptStatusUiModel> = KindedParcelCreator(14) as Parcelable.Creator<ReceiptStatusUiModel>
    }
}
