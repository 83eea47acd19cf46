/*
 * A parcelable group made of a login, an optional session token and an optional list of
 * challenges. Each challenge is written with its own parcel layout.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import app.parcel6.ParcelCreator
import app.coroutine.resume.ParcelUtils

class AuthChallengeBundle(val login: String, val sessionToken: String?, val challenges: ArrayList<AuthChallenge>?) :
  Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(login)
    dest.writeString(sessionToken)
    // A missing list is written as a lone 0. Otherwise the marker 1 is passed to ParcelUtils, and
    // each challenge from the returned iterator is written in list order.
    if (challenges == null) {
      dest.writeInt(0)
    } else {
      ParcelUtils.writeIntAndListIterator(
          dest,
          1,
          challenges
      ).forEach { value -> (value as AuthChallenge).writeToParcel(dest, flags) }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AuthChallengeBundle> = ParcelCreator(12) as Parcelable.Creator<AuthChallengeBundle>
  }
}
