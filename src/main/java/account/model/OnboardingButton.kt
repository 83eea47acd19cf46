/*
 * OnboardingButton is a title and launch URL pair written as two nullable strings in that order,
 * with reading left to the CREATOR.
 */
package account.model

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

data class OnboardingButton(
        val title: String?,
        val launchUrl: String?
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<OnboardingButton> =
                TransferParcelCreator(12) as Parcelable.Creator<OnboardingButton>
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(launchUrl)
    }

}
