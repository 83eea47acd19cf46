package app.chatitem

import account5.ActionItem
import android.os.Parcel
import android.os.Parcelable

/**
 * A chat action button's content: the action item it was built from (FragmentLambda kind 19 wraps
 * the tapped item in it before handing it to the chat's action handler).
 */
class ActionItemContent(
    val actionItem: ActionItem,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(actionItem, flags)
    }

    companion object CREATOR : Parcelable.Creator<ActionItemContent> {
        override fun createFromParcel(source: Parcel): ActionItemContent =
            ActionItemContent(
                actionItem = source.readParcelable<ActionItem>(ActionItem::class.java.classLoader)!!,
            )

        override fun newArray(size: Int): Array<ActionItemContent?> = arrayOfNulls(size)
    }
}
