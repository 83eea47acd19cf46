/*
 * Carries a message id, its navigation source and an optional analytics map across a Parcel. The
 * fields are written and read in the same order: id, then source ordinal, then the map.
 */
package kz.garroro.mobile.modules.messenger.views.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readStringExt

data class MessageInfo(
    val id: String,
    val source: PushNavigationSource,
    val analytics: Map<String, String>?
) : KParcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Read back by indexing PushNavigationSource.values(), so the enum order must stay stable.
        out.writeInt(source.ordinal)
        // Paired with readHashMap using this class's loader, and a null map comes back as null.
        out.writeMap(analytics)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MessageInfo> = object : Parcelable.Creator<MessageInfo> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) = MessageInfo(
                id = source.readStringExt(),
                source = PushNavigationSource.values()[source.readInt()],
                analytics = source.readHashMap(MessageInfo::class.java.classLoader) as Map<String, String>?
            )

            override fun newArray(size: Int): Array<MessageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
