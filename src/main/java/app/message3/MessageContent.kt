package app.message3

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty content: what a message holds when its ext type has no content of its own or its
 * content cannot be read.
 */
object MessageContent : MessageContent2() {

    override fun describeContents(): Int = 0

    // The object has no state; one int is still written, as the creator reads and drops one.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MessageContent> = ContentParcelCreator(13)
}
