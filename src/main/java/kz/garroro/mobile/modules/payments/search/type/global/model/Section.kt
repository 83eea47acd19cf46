/*
 * Groups a named list of search items, optionally with an id, and can be built from a Parcel or
 * from a JSObject. Items are parceled as a typed list using SearchItem's own writer and CREATOR,
 * so the read order mirrors the write order.
 */
package kz.garroro.mobile.modules.payments.search.type.global.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.createTypedArrayListExt

class Section(
        val sectionId: String?,
        val name: String,
        val searchItems: List<SearchItem>
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sectionId)
        writeString(name)
        writeTypedList(searchItems)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            Section(
                    source.readString(),
                    source.readStringExt(),
                    source.createTypedArrayListExt(SearchItem.CREATOR)
            )
        }

        /**
         * Items come from the items JSON array, each one built with SearchItem.READER.
         */
        val READER = lambda@{ jsObj: JSObject -> return@lambda Section(
                jsObj.getStringOpt("sectionId"),
                jsObj.getString("name"),
                jsObj.getSafeObjectArrayOpt("items", SearchItem.READER)
        )}
    }

}
