package payments.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel7.ParcelCreator

/**
 * How a checkout account is shown: QR and e-wallet accounts as a dropdown, accounts, deposits,
 * credits and cards as a card (the checkout maps AccountIcon to it).
 */
enum class AccountUiModel2 : Parcelable {

    DROPDOWN,

    CARD;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 23 of ParcelCreator reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AccountUiModel2> =
            ParcelCreator(23) as Parcelable.Creator<AccountUiModel2>
    }
}
