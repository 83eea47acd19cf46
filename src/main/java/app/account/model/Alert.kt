/*
 * Holds an alert with a title, optional description, an optional list of actions and a map of
 * analytics strings, all parcelled in a fixed order. Actions are stored as a presence int, a count
 * and then each Action inline; the map is stored as a count followed by key and value pairs. The
 * two private Parcel extensions undo those layouts.
 */
package app.account.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class Alert(val title: String, val description: String?, val actions: ArrayList<Action>?, val analyticsData: Map<String, String>) : Parcelable {

    /**
     * A presence int of 0 yields null actions, whereas a present list with count 0 yields an empty
     * list, so the two cases survive a round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().orEmpty(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readActions(),
            parcel.readStringMap()) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the items so readActions knows how many Action records to
            // consume.
            parcel.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(parcel, flags)
            }
        }
        // analyticsData is never null, so it has no presence int; an empty map writes only the
        // count 0.
        parcel.writeInt(analyticsData.size)
        for (item in analyticsData) {
            parcel.writeString(item.key)
            parcel.writeString(item.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Alert> {
        override fun createFromParcel(parcel: Parcel): Alert {
            return Alert(parcel)
        }

        override fun newArray(size: Int): Array<Alert?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}

/**
 * Reads the count and then that many Actions in sequence; a count of 3 consumes three label, url
 * and type groups.
 */
private fun Parcel.readActions(): ArrayList<Action> {
    val result = ArrayList<Action>()
    repeat(readInt()) {
        result.add(Action(this))
    }
    return result
}

/**
 * Each entry takes two strings; a null key or value is read back as an empty string.
 */
private fun Parcel.readStringMap(): MutableMap<String, String> {
    val result = mutableMapOf<String, String>()
    repeat(readInt()) {
        val key = readString().orEmpty()
        val value = readString().orEmpty()
        result[key] = value
    }
    return result
}
