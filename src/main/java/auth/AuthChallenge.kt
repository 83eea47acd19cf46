/*
 * Holds one authentication challenge, exposes it as a JSON state object, and writes itself to a
 * Parcel. A shared creator rebuilds it on the reading side.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import app.auth6.AuthType
import app.json.JSObject
import app.json.StateHolder
import app.config3.ResponseMapper
import app.parcel6.ParcelCreator

class AuthChallenge(
  val type: AuthType,
  val value: String?,
  val request: ParcelEnumD?,
  val checkUrl: String?
) : StateHolder, Parcelable {

  override fun getState(): JSObject {
      val state = JSObject(null as String?)
      state.putNonBlankString("type", type.code)
      state.putNonBlankString("value", value)
      state.putNonBlankString("request", request?.value)
      state.putNonBlankString("checkUrl", checkUrl)
      return state
    }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(type, flags)
    dest.writeString(value)
    // A 0 or 1 marker goes before the optional request so the reader knows whether request data
    // follows. Field order here must match the order in which the creator reads them back.
    if (request == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      request.writeToParcel(dest, flags)
    }
    dest.writeString(checkUrl)
  }

  companion object {
    @JvmField
    val CHALLENGE_FACTORY: ResponseMapper = ResponseMapper(23)

    @JvmField
    val CREATOR: Parcelable.Creator<AuthChallenge> = ParcelCreator(10) as Parcelable.Creator<AuthChallenge>
  }
}
