package app.messenger.item

import android.os.Parcel
import android.os.Parcelable
import app.chat.action.ChatType
import app.chat.action.TagMessage
import app.message3.Message2
import app.message3.SenderData

/**
 * The parcel creator of the message list rows (their parts of the merged creators, with the same
 * numbers): 0 WarningItem (from ItemCreator); 22 BlockItem, 23 HeaderItem, 24 InfoItem,
 * 25 PlainItem, 26 VideoFileTooLarge, 27 PresenceStatusItem, 28 StatusItem, 29 TagsItem (from
 * app.facecheck.event.ParcelableEventCreator). Each reads the fields in the order the row's
 * writeToParcel writes them.
 */
class ListItemCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        0 -> WarningItem(Message2.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)
        // The message, the two flags, then a presence int before the optional chat type name;
        // the profile image is not parcelled.
        22 -> BlockItem(
            null,
            Message2.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) ChatType.valueOf(parcel.readString()!!) else null
        )
        23 -> HeaderItem(parcel.readLong(), parcel.readInt() != 0, HeaderType.valueOf(parcel.readString()!!))
        24 -> InfoItem(Message2.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)
        25 -> PlainItem(
            Message2.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readParcelable(PlainItem::class.java.classLoader)
        )
        26 -> VideoFileTooLarge(parcel.readInt() != 0, parcel.readString()!!)
        27 -> PresenceStatusItem(SenderData.CREATOR.createFromParcel(parcel), parcel.readLong(), parcel.readInt() != 0)
        28 -> StatusItem(Message2.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)
        // The tag count, each tag inline, then the trailing fields.
        29 -> TagsItem(
            List(parcel.readInt()) { TagMessage.CREATOR.createFromParcel(parcel) },
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readInt() != 0
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        0 -> arrayOfNulls<WarningItem>(size)
        22 -> arrayOfNulls<BlockItem>(size)
        23 -> arrayOfNulls<HeaderItem>(size)
        24 -> arrayOfNulls<InfoItem>(size)
        25 -> arrayOfNulls<PlainItem>(size)
        26 -> arrayOfNulls<VideoFileTooLarge>(size)
        27 -> arrayOfNulls<PresenceStatusItem>(size)
        28 -> arrayOfNulls<StatusItem>(size)
        else -> arrayOfNulls<TagsItem>(size)
    } as Array<T?>
}
