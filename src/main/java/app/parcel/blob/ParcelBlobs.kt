package app.parcel.blob

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel types 26 to 29 of ObjectParcelCreator (and, through RawParcelModel and SpinnerParams,
 * ModelParcelCreator kinds 8 and 11): each is built from the whole parcel. The tree does not show
 * their fields; one byte array (read and written back) stands in for them.
 */
abstract class ParcelBlob(source: Parcel) : Parcelable {

    /** The bytes this blob carries. */
    val data: ByteArray? = source.createByteArray()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(data)
    }
}

/** ObjectParcelCreator type 26. */
class ParcelBlobA(source: Parcel) : ParcelBlob(source)

/** ObjectParcelCreator type 27. */
class ParcelBlobB(source: Parcel) : ParcelBlob(source)

/** ObjectParcelCreator type 28. */
class ParcelBlobC(source: Parcel) : ParcelBlob(source)

/** ObjectParcelCreator type 29 and any other type number. */
class ParcelBlobD(source: Parcel) : ParcelBlob(source)
