/*
 * Carries the data for a scan request as a Parcelable. writeToParcel serialises it, and the
 * companion named CREATOR, which Android looks up when unparcelling, delegates to ScanDataCreator
 * to read the same fields back in the same order.
 */
package app.payment.fields

import android.os.Parcel
import android.os.Parcelable
import analytics9.Params
import app.fetch.Action
import app.form.ParamPath
import app.payment.model.EditMode

class ScanRequest(
    val qrCode: String?,
    val payload: ParamPath?,
    val scanType: Action,
    val scanInfoText: String,
    val showHint: Boolean,
    val errorTitle: String,
    val subtitle: String?,
    val hint: String?,
    val label: String?,
    val editMode: EditMode,
    val analyticsParameters: Params

): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
     dest.writeString(qrCode)
        dest.writeParcelable(payload, flags)
        // Only the action's code goes into the parcel; the reader restores the Action through
        // Action.findByCode.
        dest.writeString(scanType.code)
        dest.writeString(scanInfoText)
        // The boolean is stored as 1 or 0 because the reader checks an int.
        if(showHint){
            dest.writeInt(1)
        }else{
            dest.writeInt(0)
        }
        dest.writeString(errorTitle)
        dest.writeString(subtitle)
        dest.writeString(hint)
        dest.writeString(label)
        // Writing the ordinal ties the parcel format to the declaration order of EditMode.
        dest.writeInt(editMode.ordinal)
        dest.writeParcelable(analyticsParameters, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<ScanRequest>  by ScanDataCreator()
}
