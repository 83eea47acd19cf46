/*
 * Carries one ActionItemContent as a chat action event and parcels it: writeToParcel nests the
 * content, and CREATOR reads that single parcelable back.
 */
package app.chatitem

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

/**
 * The action a chat action button sends to its handler: the tapped button's content.
 */
class ActionItemEvent(
    val content: ActionItemContent,
) : ActionBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(content, flags)
    }

    companion object CREATOR : Parcelable.Creator<ActionItemEvent> {
        /**
         * Reads the one slot writeToParcel filled; the !! throws if that slot held null.
         */
        override fun createFromParcel(source: Parcel): ActionItemEvent =
            ActionItemEvent(
                content = source.readParcelable<ActionItemContent>(ActionItemContent::class.java.classLoader)!!,
            )

        override fun newArray(size: Int): Array<ActionItemEvent?> = arrayOfNulls(size)
    }
}
