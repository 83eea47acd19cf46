/*
 * Carries a page size that is written to a Parcel as one int, serialized to JSON under "size", and
 * read back from either form.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import android.os.Parcel

data class SearchPagination(
        val size: Int
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
    }

    override fun toJSObject() = JSObject().apply {
        putInt("size", size)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { with(it) { SearchPagination(it.readInt()) } }

        val READER: (JSObject) -> SearchPagination = { SearchPagination(
                it.getIntOpt("size") ?: 0
        ) }
    }
}
