/*
 * Wraps the history strings so they can travel in a Parcel: they are written as a string list and
 * read back through createStringArrayListExt.
 */
package kz.garroro.mobile.modules.payments.search.type.global.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createStringArrayListExt

class SearchHistory(
        val items: List<String>
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(items)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            SearchHistory(
                    source.createStringArrayListExt()
            )
        }
    }
}
