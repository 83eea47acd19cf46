/*
 * Carries the settings and texts of a parking scan across a Parcel, writing its fields in exactly
 * the order that ParcelCreator variant 0 reads them back through CREATOR, so any change here needs
 * the same change there.
 */
package app.payments.barcode

import android.os.Parcel
import android.os.Parcelable
import analytics9.Params
import app.fetch.Action
import app.form.ParamPath
import app.payment.model.EditMode

/**
 * A parcelable request for a parking scan.  This class holds the scan
 * configuration and its texts.  Instances can be written to and read
 * from a [Parcel] via the [ParcelCreator].
 */
class ParkingScanRequest(
    val flowId: String?,
    val paramPath: ParamPath?,
    val scanType: Action,
    val scanInfoText: String,
    val dismissible: Boolean,
    val errorTitle: String,
    val hint: String?,
    val subtitle: String?,
    val footer: String?,
    val editMode: EditMode,
    val analyticsParameters: Params
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flowId)
        dest.writeParcelable(paramPath, flags)
        // Only the code is written, and the reader maps it back with Action.findByCode.
        dest.writeString(scanType.code)
        dest.writeString(scanInfoText)
        dest.writeInt(if (dismissible) 1 else 0)
        dest.writeString(errorTitle)
        dest.writeString(hint)
        dest.writeString(subtitle)
        dest.writeString(footer)
        // An ordinal of -1 stands for null and makes the reader throw; otherwise the ordinal is
        // written, so reordering the EditMode constants changes which mode a written ordinal
        // decodes to.
        val mode: EditMode? = editMode
        if (mode == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(mode.ordinal)
        }
        dest.writeParcelable(analyticsParameters, flags)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingScanRequest> =
            ParcelCreator(0) as Parcelable.Creator<ParkingScanRequest>
    }
}
