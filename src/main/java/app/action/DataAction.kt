/*
 * Carries a comment reply as an action, writing only the reply's own fields so the reader for
 * creator kind 24 rebuilds it directly.
 */
package app.action

import android.os.Parcel
import app.flow.action.ActionBase
import app.model.PartCommentReply

class DataAction(
    val data: PartCommentReply
) : ActionBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator(24)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }
}
