package api

import app.conversation.ActionItem
import android.os.Parcel
import android.os.Parcelable
import app.conversation.ConversationType
import app.json.JSObject
import app.parcel2.ParcelableFactory

/**
 * An error the server sends in a response's "error" object: app.mapping.JsonModelMapper kind 8 reads
 * it from JSON, app.parcel2.ParcelableFactory kind 26 from a parcel, and
 * helpers.AppHelpers.toAppNotification turns it into an AsyncError.
 */
class Conversation(
    val type: ConversationType,
    val code: String?,
    val title: String?,
    val description: String?,
    val ext: JSObject?,
    val actions: List<ActionItem>,
    val parameters: Map<String, String>?,
    val analyticsData: Map<String, String>?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** In the order ParcelableFactory kind 26 reads; parameters and analyticsData are not parcelled. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeString(code)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(ext?.toString())
        dest.writeTypedList(actions)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Conversation> = ParcelableFactory(26) as Parcelable.Creator<Conversation>
    }
}
