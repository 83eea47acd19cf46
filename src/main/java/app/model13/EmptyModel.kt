package app.model13

import android.os.Parcel
import android.os.Parcelable

/**
 * The payment data group's empty model, named only by ResultCreator.
 * Parcelled as one int and read back as this one instance (ResultCreator kind 8).
 */
object EmptyModel : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean = this === other || other is EmptyModel

    override fun hashCode(): Int = 261599893

    override fun toString(): String = "EmptyModel"

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyModel> = ResultCreator(8) as Parcelable.Creator<EmptyModel>
}
