package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.parcel10.ResultCreator

/**
 * Parcelable singleton named only by ResultCreator; no caller shows more of its role.
 * Parcelled as one int and read back as this one instance (ResultCreator kind 26).
 */
object CacheDirProvider : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean = this === other || other is CacheDirProvider

    override fun hashCode(): Int = 278298415

    override fun toString(): String = "CacheDirProvider"

    @JvmField
    val CREATOR: Parcelable.Creator<CacheDirProvider> = ResultCreator(26) as Parcelable.Creator<CacheDirProvider>
}
