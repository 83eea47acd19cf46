/*
 * Wraps one optional Alert and exposes it in two forms: a JSObject state under the key alert, and
 * an Android Parcelable whose only content is that Alert.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder

data class GeoLocation(
    val alert: Alert?,
) : StateHolder, Parcelable {
    /**
     * Alert's class loader is passed so readParcelable can rebuild the Alert; a null alert written
     * by writeToParcel reads back as null.
     */
    constructor(parcel: Parcel) : this(
        alert = parcel.readParcelable(Alert::class.java.classLoader)
    )

    override fun getState() = JSObject().apply {
        putModel("alert", alert)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(alert, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeoLocation> {
        override fun createFromParcel(parcel: Parcel): GeoLocation {
            return GeoLocation(parcel)
        }

        override fun newArray(size: Int): Array<GeoLocation?> {
            return arrayOfNulls(size)
        }
    }
}
