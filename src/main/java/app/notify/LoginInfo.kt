/*
 * Holds one login string that can be written to a Parcel and exported as JSON state under the
 * "login" key. Parcels are read back through an ObjectParcelCreator built with 7.
 */
package app.notify

import android.os.Parcel
import android.os.Parcelable

import app.call.state.ObjectParcelCreator
import app.json.JSObject
import app.json.StateHolder

class LoginInfo(val login: String) : Parcelable, StateHolder {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The parcel holds just this one string.
        parcel.writeString(login)
    }

    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("login", login)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfo> = ObjectParcelCreator<LoginInfo>(7)
    }
}
