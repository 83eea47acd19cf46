package kz.garroro.mobile.modules.payments.search.type.global.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable

class SearchHistory(
        val items: List<String>
) : KParcelable {

    /**
     * Field order here must match the CREATOR read order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(items)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.parcelableCreator { source ->
            SearchHistory(
                    source.requireNonNullStringArrayList()
            )
        }
    }
}
