package app.model

import android.os.Parcel
import android.os.Parcelable

// Context-menu action "copy" of a chat message: Copies the message text.
data object Spacer : WebLink {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A singleton has no state; the single int is all the reader expects to consume.
        dest.writeInt(1)
    }

    override val code: String
        get() = "copy"

    override val url: String? = null

    @JvmField
    val CREATOR: Parcelable.Creator<Spacer> = ModelCreator(5)
}
