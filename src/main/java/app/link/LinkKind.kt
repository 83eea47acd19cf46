package app.link

import android.os.Parcel
import android.os.Parcelable

/**
 * The look of a link ([LinkUiModel.style]); parcelled by name, as ParcelCreatorDispatcher reads it.
 * DsLinkDefault2 sets ALT for the XML style 1 (as link.LinkStyle), and the link's colour lambda
 * (FormActionLambda kind 0) picks by ordinal 0 and 1.
 */
enum class LinkKind : Parcelable {
    DEFAULT,
    ALT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkKind> = object : Parcelable.Creator<LinkKind> {
            override fun createFromParcel(parcel: Parcel): LinkKind = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<LinkKind?> = arrayOfNulls(size)
        }
    }
}
