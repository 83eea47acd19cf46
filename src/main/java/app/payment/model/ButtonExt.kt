/*
 * Wraps a single localized button label so it can be written as JSON state or passed through a
 * Parcel.
 */
package app.payment.model

import app.json.JSObject
import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonPayload
import app.localization.LocalizedString
import app.mapping3.ResponseMapper
import app.model2.DispatchingCreator

data class ButtonExt(val label: LocalizedString) : JsonConvertible, Parcelable {

    override fun getState() = JsonPayload(null).apply {
        put("label", label)
    }

    override fun describeContents() = 0

    /**
     * Only the label is written, so the creator must read back exactly one Parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonExt> = DispatchingCreator<ButtonExt>(24)

        @JvmField
        val factory = ResponseMapper(20) as (JSObject) -> ButtonExt
    }
}
