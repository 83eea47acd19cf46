/*
 * Carries a title, description and action list across Android parcels, writing its fields itself
 * and leaving reading to the shared ParcelFactory behind CREATOR.
 */
package app.model16

import actions.model.Action
import android.os.Parcel
import android.os.Parcelable
import app.parcel16.ParcelFactory

class MileVelActions(
    val title: String?,
    val actions: List<Action>,
    val description: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields go out as title, description, actions, which is not constructor order, and the reader
     * must consume them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        @Suppress("UNCHECKED_CAST")
        writeTypedList(actions as List<Parcelable?>)
    }

    companion object {

        @JvmField
        val FACTORY: ResponseParser = ResponseParser(3)

        @JvmField
        val CREATOR: Parcelable.Creator<MileVelActions> = ParcelFactory(19) as Parcelable.Creator<MileVelActions>
    }

}
