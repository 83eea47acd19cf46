package app.agreement

import android.os.Parcel
import android.os.Parcelable

/** The agreement is being loaded (app.oauth.LoadAgreementCoroutine posts it first); the screen shows its loader. */
object AgreementLoading : AgreementState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    @JvmField
    val CREATOR: Parcelable.Creator<AgreementLoading> = object : Parcelable.Creator<AgreementLoading> {
        override fun createFromParcel(source: Parcel): AgreementLoading = AgreementLoading
        override fun newArray(size: Int): Array<AgreementLoading?> = arrayOfNulls(size)
    }
}
