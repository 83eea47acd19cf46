package account5

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's alert classes (their part of the merged
 * app.parcel17.ParcelCreator, with the same numbers): 3 ShowAlert, 6 ActionItem, 7 AlertData. Each reads the
 * fields in the order the class's writeToParcel writes them.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Only the alert's own fields, with no tag or flag before them.
        3 -> ShowAlert(AlertData.CREATOR.createFromParcel(parcel))
        // label, url, then a 0/1 flag before the action's enum name.
        6 -> ActionItem(
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else actions.model.ActionType.valueOf(parcel.readString()!!),
        )
        // title, subtitle, a 0/1 flag before the buttons' size and items, then the map's size and
        // its key/value strings.
        7 -> {
            val title = parcel.readString()!!
            val subtitle = parcel.readString()
            val buttons = if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                ArrayList<ActionItem>(count).apply {
                    repeat(count) { add(ActionItem.CREATOR.createFromParcel(parcel)) }
                }
            }
            val count = parcel.readInt()
            val analyticsData = LinkedHashMap<String, String>(count)
            repeat(count) { analyticsData[parcel.readString()!!] = parcel.readString()!! }
            AlertData(title, subtitle, buttons, analyticsData)
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        3 -> arrayOfNulls<ShowAlert>(size)
        6 -> arrayOfNulls<ActionItem>(size)
        else -> arrayOfNulls<AlertData>(size)
    } as Array<Any?>
}
