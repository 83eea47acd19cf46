/*
 * Navigation action that carries bottom-sheet data of type AnalyticsEvent across an Android
 * Parcel. The data is written as a nested Parcelable, and equality, hashing and the string form
 * depend only on that one field.
 */
package app.navigation.action

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.ParcelCreator
import app.ui.levels.AnalyticsEvent

class ShowBackdropAction(
    @JvmField val bottomSheetData: AnalyticsEvent
) : CalendarItem() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the object's class name before its contents, so reading back
        // needs readParcelable with a class loader that can find that class.
        dest.writeParcelable(bottomSheetData, flags)
    }

    override fun describeContents(): Int = 0

    // <editor-fold defaultstate="collapsed" desc="equals, hashCode, toString">
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is ShowBackdropAction) false
        else bottomSheetData == other.bottomSheetData
    }

    override fun hashCode(): Int {
        return bottomSheetData.hashCode()
    }

    override fun toString() = "ShowBackdrop(bottomSheetData=$bottomSheetData)"
    // </editor-fold>

    companion object {
        /**
         * Creator used to rebuild this action, taken from ParcelCreator(4) and cast unchecked.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShowBackdropAction> = ParcelCreator(4) as Parcelable.Creator<ShowBackdropAction>
    }
}
