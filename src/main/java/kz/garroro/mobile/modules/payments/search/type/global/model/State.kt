/*
 * Holds the global payment search screen's state (query text, status, result sections, optional
 * history and error texts) and moves it through an Android Parcel. writeToParcel writes the six
 * fields in a fixed order, and CREATOR reads them back in exactly that order, so adding or
 * reordering a field means changing both sides together.
 */
package kz.garroro.mobile.modules.payments.search.type.global.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.search.model.Status
import kz.garroro.mobile.utils.KParcelable

class State(
    val searchText: String,
    val status: Status,
    val sections: List<Section> = emptyList(),
    val history: SearchHistory? = null,
    val errorTitle: String? = null,
    val errorDescription: String? = null
) : KParcelable {

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchText)
        // Status travels as its ordinal and is mapped back with Status.values()[ordinal], so
        // reordering the Status constants changes what a written parcel decodes to.
        dest.writeInt(status.ordinal)
        dest.writeTypedList(sections)
        dest.writeParcelable(history, flags)
        dest.writeString(errorTitle)
        dest.writeString(errorDescription)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
            // Only searchText is required here: a null string throws IllegalStateException, while
            // both error texts may come back null.
            override fun createFromParcel(source: Parcel) = State(
                searchText = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                status = source.readInt().let { ordinal ->
                    if (ordinal == -1) {
                        // An ordinal of -1 is rejected as a missing status; any other value
                        // outside the enum would fail on the array index below instead.
                        throw IllegalStateException("Expected ${Status::class.java.simpleName}, got null")
                    }
                    Status.values()[ordinal]
                },
                // A missing list is logged and replaced by an empty one
                sections = source.createTypedArrayList(Section.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${Section::class.java.simpleName} , got null")
                    )
                    ArrayList<Section>()
                },
                history = source.readParcelable(SearchHistory::class.java.classLoader),
                errorTitle = source.readString(),
                errorDescription = source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<State>(size)
        }
    }
}
