/*
 * Holds an optional title and description for an alert and carries them both as JSON state and
 * through a Parcel, with title before description in each.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonPayload
import app.localization.LocalizedString
import app.mapping3.ResponseMapper
import app.model2.DispatchingCreator

data class Alert(
    val title: LocalizedString?,
    val description: LocalizedString?
) : JsonConvertible, Parcelable {

    override fun getState() = JsonPayload(null).apply {
        put("title", title)
        put("description", description)
    }

    override fun describeContents() = 0

    /**
     * Both fields are written with writeParcelable, which accepts null, so whatever reads them
     * back must take them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(description, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Alert> = DispatchingCreator<Alert>(23)

        @JvmField
        val factory = ResponseMapper(16)
    }
}
