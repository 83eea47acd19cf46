/*
 * Holds a position kind and a Status2 style, and writes both to a Parcel as their name strings;
 * color returns the same style value.
 */
package app.net

import app.json.JSObject
import android.os.Parcel
import android.os.Parcelable
import app.international.ui.ParcelableModelCreator
import app.mapping7.JsonMappingFunction
import ui.logo.Status2

class PartPlacement(
    val position: Kind,
    val style: Status2
) : Parcelable {

    /** The close button's colour, under the name the entrance web page reads it by. */
    val color: Status2
        get() = style

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PartPlacement> = ParcelableModelCreator<PartPlacement>(14)

        @JvmField
        val mappingFunction = JsonMappingFunction(12) as (JSObject) -> PartPlacement
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Position is written before style, so whatever reads this parcel must read the two names
        // in that order.
        dest.writeString(position.name)
        dest.writeString(style.name)
    }
}
