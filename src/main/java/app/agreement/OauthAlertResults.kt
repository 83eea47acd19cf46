package app.agreement

import android.os.Parcel
import android.os.Parcelable

/**
 * The OAuth alert's result (OAuthAlertFragment's buttons -> OauthFlow.alertFragmentResult): FailureWithMessage,
 * [OauthFragmentResult] or [OauthFragmentResultCode]. R8 left their common base as ParcelableBaseR.
 */
typealias AlertResult = ParcelableBaseR

/** The alert was dismissed: the flow ends as cancelled. Written as one int, as ModelCreator(18) reads it. */
object OauthFragmentResult : ParcelableBaseR() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

    @JvmField
    val CREATOR: Parcelable.Creator<OauthFragmentResult> = object : Parcelable.Creator<OauthFragmentResult> {
        override fun createFromParcel(source: Parcel): OauthFragmentResult = OauthFragmentResult.also { source.readInt() }
        override fun newArray(size: Int): Array<OauthFragmentResult?> = arrayOfNulls(size)
    }
}

/** The alert's retry: the flow reloads the agreement. Written as one int, as ModelCreator(20) reads it. */
object OauthFragmentResultCode : ParcelableBaseR() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

    @JvmField
    val CREATOR: Parcelable.Creator<OauthFragmentResultCode> = object : Parcelable.Creator<OauthFragmentResultCode> {
        override fun createFromParcel(source: Parcel): OauthFragmentResultCode = OauthFragmentResultCode.also { source.readInt() }
        override fun newArray(size: Int): Array<OauthFragmentResultCode?> = arrayOfNulls(size)
    }
}

/**
 * How the OAuth agreement is shown (OauthFlow.showAgreementFragment): a full-screen web page or a bottom sheet,
 * the default. Parcelled by name (ModelCreator(28): valueOf).
 */
enum class PresentationMode {
    FULL_SCREEN, BOTTOM_SHEET;

    /** The mode as the OAuth requests send it in their X-Type header: its name. */
    val value: String get() = name
}

/** The name OAuthData's presentationMode field is typed with. */
typealias AccountState = PresentationMode
