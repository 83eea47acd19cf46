package app.agreement

import android.os.Parcel
import android.os.Parcelable

/** The authorize request is running (app.oauth.AuthorizeCoroutine posts it first); the screen shows its loader. */
object AuthorizeLoading : ParcelableBaseW() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    @JvmField
    val CREATOR: Parcelable.Creator<AuthorizeLoading> = object : Parcelable.Creator<AuthorizeLoading> {
        override fun createFromParcel(source: Parcel): AuthorizeLoading = AuthorizeLoading
        override fun newArray(size: Int): Array<AuthorizeLoading?> = arrayOfNulls(size)
    }
}
