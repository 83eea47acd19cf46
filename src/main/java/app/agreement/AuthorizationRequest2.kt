/*
 * Holds four optional strings (code, state, redirect URL and partner id). It exposes them as a
 * JSObject through StateHolder.getState and writes them into a Parcel in declaration order.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator
import app.json.JSObject
import app.json.StateHolder

class AuthorizationRequest2(val code: String?, @JvmField val state: String?, val redirectUrl: String?, val partnerId: String?) : StateHolder, Parcelable {

  override fun getState(): JSObject {
    // The cast to String? selects the JSObject constructor that takes a String. Each field then
    // goes in under its property name through putNonBlankString.
    val json = JSObject(null as String?)
    json.putNonBlankString("code", code)
    json.putNonBlankString("state", state)
    json.putNonBlankString("redirectUrl", redirectUrl)
    json.putNonBlankString("partnerId", partnerId)
    return json
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(code)
    dest.writeString(state)
    dest.writeString(redirectUrl)
    dest.writeString(partnerId)
  }

  companion object {
    @JvmField val FACTORY = JsonMapper(8)
    @JvmField val CREATOR: Parcelable.Creator<AuthorizationRequest2> = ModelCreator(21)
  }

}
