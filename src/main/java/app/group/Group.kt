/*
 * Holds one chat group's state and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel emits fields in a fixed order and CREATOR.createFromParcel reads them
 * back in that same order, so the two must change together. Nullable numbers and nested objects
 * are preceded by an int flag: 1 when a value follows, 0 when none does. Nullable strings rely on
 * writeString's own null handling instead. Enums travel as their names, and nested GroupStyle and
 * LastMessage objects are written inline through their own writeToParcel and CREATOR.
 */
package app.group

import android.os.Parcel
import android.os.Parcelable
import app.chat.action.ChatType
import app.util3.AppHelpers

data class Group(
    val id: String,
    val type: ChatType,
    val code: String?,
    val title: String,
    val counter: Int,
    val lastReadMessageCreated: Long?,
    val updated: Long?,
    val created: Long?,
    val lastMessage: LastMessage?,
    val previewText: String?,
    val welcomeMessage: String?,
    val style: GroupStyle?,
    val muted: Boolean,
    val isSelected: Boolean = false,
    val date: String? = null,
    val isPinned: Boolean = false,
    val analytics: Map<String,String>? = null,
    val isAuthRequired: Boolean,
    val isGroupBasedAuthEnabled: Boolean,
    val callUrl: String?,
    val viewType: ChatQuery,
) : Parcelable {

    /**
     * Null when there is no style. Otherwise it is the style's icon URL with every "{dpi}"
     * placeholder replaced by the result of AppHelpers.getDensityBucket(), so a bucket "b" turns
     * "icons/{dpi}/a.png" into "icons/b/a.png". It is computed on each read, not stored.
     */
    val iconUrl: String?
        get() = style?.iconUrl?.replace("{dpi}", AppHelpers.getDensityBucket())

    /** The group's [id], under the name the chat's use cases read it by. */
    val groupId: String
        get() = id

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Group> {
            override fun createFromParcel(source: Parcel): Group {
                // Named arguments are evaluated in the order written, and each one consumes the
                // next value from the parcel, so this argument order is the wire order. A null
                // from readString()!! for id, type, title or viewType throws. valueOf also throws
                // if the stored name is not a current ChatType or ChatQuery constant.
                return Group(
                    id = source.readString()!!,
                    type = ChatType.valueOf(source.readString()!!),
                    code = source.readString(),
                    title = source.readString()!!,
                    counter = source.readInt(),
                    // Read lastReadMessageCreated
                    lastReadMessageCreated = if (source.readInt() == 1) source.readLong() else null,
                    // Read updated
                    updated = if (source.readInt() == 1) source.readLong() else null,
                    // Read created
                    created = if (source.readInt() == 1) source.readLong() else null,
                    // Read lastMessage
                    lastMessage = if (source.readInt() == 1) LastMessage.CREATOR.createFromParcel(source) else null,
                    previewText = source.readString(),
                    welcomeMessage = source.readString(),
                    // Read style
                    style = if (source.readInt() == 1) GroupStyle.CREATOR.createFromParcel(source) else null,
                    muted = source.readInt() == 1,
                    isSelected = source.readInt() == 1,
                    date = source.readString(),
                    isPinned = source.readInt() == 1,
                    analytics = if (source.readInt() == 1) {
                        // Entries arrive as a size followed by alternating key and value strings,
                        // and associate keeps them in read order.
                        val size = source.readInt()
                        (0 until size).associate { source.readString()!! to source.readString()!! }
                    } else {
                        null
                    },
                    isAuthRequired = source.readInt() == 1,
                    isGroupBasedAuthEnabled = source.readInt() == 1,
                    callUrl = source.readString(),
                    viewType = ChatQuery.valueOf(source.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type.name)
        dest.writeString(code)
        dest.writeString(title)
        dest.writeInt(counter)
        // Example: lastReadMessageCreated = null and updated = 5 write int 0, then int 1 followed
        // by long 5. The reader sees the 0, reads no long, and goes straight on to the flag for
        // updated.
        dest.writeInt(if (lastReadMessageCreated != null) 1 else 0)
        if (lastReadMessageCreated != null) dest.writeLong(lastReadMessageCreated)
        dest.writeInt(if (updated != null) 1 else 0)
        if (updated != null) dest.writeLong(updated)
        dest.writeInt(if (created != null) 1 else 0)
        if (created != null) dest.writeLong(created)
        dest.writeInt(if (lastMessage != null) 1 else 0)
        if (lastMessage != null) lastMessage.writeToParcel(dest, flags)
        dest.writeString(previewText)
        dest.writeString(welcomeMessage)
        dest.writeInt(if (style != null) 1 else 0)
        if (style != null) style.writeToParcel(dest, flags)
        dest.writeInt(if (muted) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(date)
        dest.writeInt(if (isPinned) 1 else 0)
        dest.writeInt(if (analytics != null) 1 else 0)
        if (analytics != null) {
            dest.writeInt(analytics.size)
            for ((key, value) in analytics) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeInt(if (isAuthRequired) 1 else 0)
        dest.writeInt(if (isGroupBasedAuthEnabled) 1 else 0)
        dest.writeString(callUrl)
        dest.writeString(viewType.name)
    }
}
