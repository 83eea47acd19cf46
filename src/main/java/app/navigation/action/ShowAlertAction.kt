/*
 * Navigation action that carries one alert model across an Android Parcel. Writing is handed
 * wholly to the model's own writeToParcel, and equality, hashing and the string form all depend
 * only on that model.
 */
package app.navigation.action

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.ParcelCreator
import app.transfer.alert.MileVelUiModel

class ShowAlertAction(
    @JvmField val alertModel: MileVelUiModel
) : CalendarItem() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag or header comes before the model, so reading back must start directly
        // with the model's own data.
        alertModel.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    // <editor-fold defaultstate="collapsed" desc="equals, hashCode, toString">
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is ShowAlertAction) false
        else alertModel == other.alertModel
    }

    override fun hashCode(): Int {
        return alertModel.hashCode()
    }

    override fun toString() = "ShowAlert(alertModel=$alertModel)"
    // </editor-fold>

    companion object {
        /**
         * Android reads this static field to rebuild instances; the result of ParcelCreator(3) is
         * cast unchecked to this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShowAlertAction> = ParcelCreator(3) as Parcelable.Creator<ShowAlertAction>
    }
}
