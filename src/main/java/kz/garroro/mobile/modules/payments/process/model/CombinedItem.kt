/*
 * Holds one titled service choice, a nullable title and service id, and moves it through an
 * Android Parcel by writing both strings in field order and reading them back in that same order.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

data class CombinedItem(val title: String?, val serviceId: String?) : KParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CombinedItem> = object : Parcelable.Creator<CombinedItem> {
            override fun newArray(size: Int): Array<CombinedItem?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): CombinedItem =
                    CombinedItem(source.readString(), source.readString())
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(serviceId)
    }
}
