/*
 * Wraps a single reply text so it can pass through a Parcel, and ParcelableCreatorFactory(2)
 * supplies the CREATOR.
 */
package app.comment.reply

import android.os.Parcel
import android.os.Parcelable

import app.widget.state.ParcelableCreatorFactory

internal data class PartCommentReplyUiModel(val text: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField val CREATOR = ParcelableCreatorFactory(2)
    }
}
