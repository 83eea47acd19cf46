/*
 * Holds a list of groups plus a session id, a sync flag, an optional selected group, a view type
 * and a title, and parcels them. writeToParcel writes the item count, then each Group inline, then
 * the remaining fields, and createFromParcel reads them back in that same order. getGroupsCopy
 * returns the items as a newly sorted mutable list and leaves items itself unchanged.
 */
package app.group

import android.os.Parcel
import android.os.Parcelable
import app.callbacks.SortComparator
import java.util.UUID

data class GroupListData(
    val items: List<Group> = emptyList(),
    val sessionId: String = UUID.randomUUID().toString(),
    val needSync: Boolean = true,
    val selectedGroup: Group? = null,
    val viewType: ChatQuery = ChatQuery.CLIENT,
    val title: String? = null,
) : Parcelable {

    /**
     * Sorting is stable, so the second sort wins: pinned groups come first, and within each
     * pinned/unpinned block the newest-last-message order from the first sort is kept.
     */
    fun getGroupsCopy(): ArrayList<Group> {
        // The order of the two sortedWith calls matters: if SortComparator(1) ran first, the later
        // sort would undo its grouping.
        val sortedList = items
            .sortedWith(SortComparator(2))
            .sortedWith(SortComparator(1))

        // copy() yields new Group instances with unchanged field values, collected into a fresh
        // ArrayList that callers may modify without affecting items.
        return sortedList.map { group ->
            group.copy(
                isPinned = group.isPinned
            )
        }.toCollection(ArrayList())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupListData> = object : Parcelable.Creator<GroupListData> {
            override fun createFromParcel(parcel: Parcel): GroupListData {
                val items = mutableListOf<Group>()
                // The leading count says how many Group records follow; a count of zero or less
                // reads none.
                repeat(parcel.readInt()) {
                    items.add(Group.CREATOR.createFromParcel(parcel))
                }

                return GroupListData(
                    items = items,
                    sessionId = parcel.readString()!!,
                    needSync = parcel.readInt() == 1,
                    selectedGroup = if (parcel.readInt() == 1) Group.CREATOR.createFromParcel(parcel) else null,
                    viewType = ChatQuery.valueOf(parcel.readString()!!),
                    title = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<GroupListData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        // The sessionId is written rather than regenerated, so a restored instance keeps the same
        // id instead of taking a new random UUID from the default.
        parcel.writeString(sessionId)
        parcel.writeInt(if (needSync) 1 else 0)

        // Handle writing selectedGroup
        parcel.writeInt(if (selectedGroup != null) 1 else 0) // Write a flag indicating if selectedGroup exists
        selectedGroup?.writeToParcel(parcel, flags) // Write selectedGroup if it's not null

        parcel.writeString(viewType.name)
        parcel.writeString(title)
    }

}
