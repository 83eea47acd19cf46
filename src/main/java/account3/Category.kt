package account3

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of an account action's link (AccountAction.urlType, AccountActionUiModel.urlType).
 * Parcelled by name behind a 0/1 presence flag, which the shared reader (kind 28) reads back.
 * [value] is the server's type string that app.certificate.mapping.ResponseMapper matches an action's type against.
 */
enum class Category(val value: String) : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}

/** The name AccountAction gives the same type. */
typealias AccountActionUrlType = Category
