package app.model

import android.os.Parcel
import android.os.Parcelable

// Context-menu action "delete" of a chat message: Deletes the message.
data object Separator : WebLink {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A singleton has no state; the single int is all the reader expects to consume.
        dest.writeInt(1)
    }

    override val code: String
        get() = "delete"

    override val url: String? = null

    @JvmField
    val CREATOR: Parcelable.Creator<Separator> = ModelCreator(6)
}
