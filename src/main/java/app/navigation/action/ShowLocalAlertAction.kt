package app.navigation.action

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.ParcelCreator
import base.error.BaseError
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

class ShowLocalAlertAction(
    @JvmField val alertKey: String,
    @JvmField val titleId: Int?,
    @JvmField val buttonNameIds: List<Int>?,
    @JvmField val error: BaseError?,
    @JvmField val isContainDefaultBtn: Boolean
) : CalendarItem() {

    /**
     * Field order is key, flagged title id, flagged button ids with count, error, then the boolean
     * as 1 or 0. Skipping or reordering any step misreads everything after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(alertKey)
        // A null title writes only 0. A present one passes flag 1 and the id to a_2.z.
        if (titleId == null) dest.writeInt(0) else a_2.z(dest, 1, titleId)
        buttonNameIds?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            // writeSerializable stores each id as a boxed Integer object rather than a plain int,
            // so the reader must read each one back the same way.
            for (millId in it) {
                dest.writeSerializable(millId)
            }
        } ?: dest.writeInt(0)
        // error may be null, and writeParcelable then writes only a null marker.
        dest.writeParcelable(error, flags)
        dest.writeInt(if (isContainDefaultBtn) 1 else 0)
    }

    override fun describeContents(): Int = 0

    // <editor-fold defaultstate="collapsed" desc="equals, hashCode, toString">
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is ShowLocalAlertAction) false
        else if (alertKey != other.alertKey) false
        else if (titleId != other.titleId) false
        else if (buttonNameIds != other.buttonNameIds) false
        else if (error != other.error) false
        else isContainDefaultBtn == other.isContainDefaultBtn
    }

    /**
     * Combines fields in equals order using the usual 31 multiplier. Each null field contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = alertKey.hashCode()
        result = 31 * result + (titleId?.hashCode() ?: 0)
        result = 31 * result + (buttonNameIds?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + isContainDefaultBtn.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowLocalAlert(alertKey=$alertKey, titleId=$titleId, buttonNameIds=$buttonNameIds, " +
                "error=$error, isContainDefaultBtn=$isContainDefaultBtn)"
    }
    // </editor-fold>

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowLocalAlertAction> = ParcelCreator(9) as Parcelable.Creator<ShowLocalAlertAction>
    }
}
