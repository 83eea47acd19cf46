/*
 * Pairs a parameter id with its localized label, as JSON through getState or as a Parcel through
 * writeToParcel. Being a plain class, not a data class, its equality is by reference, not by field
 * values.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.localization.LocalizedString

class ParameterLabel(val parameterId: String, val label: LocalizedString) : Parcelable,
    StateHolder {

    override fun getState(): JSObject {
            val obj = JSObject(null as String?)

            obj.putNonBlankString("parameterId", parameterId)
            obj.putModel("label", label)

            return obj
        }

    /**
     * The id is written before the label, so the same order makes up the parcel layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parameterId)
        parcel.writeParcelable(label, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val FACTORY = PaymentMapper(17)

        @JvmField
        val CREATOR = PaymentCreator<ParameterLabel>(18)
    }
}
