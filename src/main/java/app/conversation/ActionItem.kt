package app.conversation

import android.os.Parcel
import android.os.Parcelable
import app.mapping.JsonModelMapper
import app.parcel2.ParcelableFactory

/**
 * A button of a server error ([api.Conversation.actions]): its label and the url it opens.
 * app.mapping.JsonModelMapper kind 7 reads it from JSON, app.parcel2.ParcelableFactory kind 25 from a
 * parcel.
 */
class ActionItem(val label: String?, val url: String?) : Parcelable {

    override fun describeContents(): Int = 0

    /** label then url, the order ParcelableFactory kind 25 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ActionItem> = ParcelableFactory(25) as Parcelable.Creator<ActionItem>

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val ACTION_CREATOR: (app.json.JSObject) -> ActionItem = JsonModelMapper(7) as (app.json.JSObject) -> ActionItem
    }
}
