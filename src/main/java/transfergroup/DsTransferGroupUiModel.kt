/*
 * Parcelable model of a transfer from a source to a target. Each side has an icon URL, an optional
 * placeholder resource and a title, written field by field. Reading is delegated to
 * KindedParcelCreator constructed with 6, which has to consume the fields in this same order.
 */
package transfergroup

import android.os.Parcel
import android.os.Parcelable

data class DsTransferGroupUiModel(
    private val sourceIconUrl: String?,
    private val sourceIconPlaceholder: Int?,
    private val sourceTitle: String,
    private val targetIconUrl: String?,
    private val targetIconPlaceholder: Int?,
    private val targetTitle: String
) : Parcelable {

    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceIconUrl)
        // Nullable Int is encoded as a presence flag then the value: null writes [0], 42 writes
        // [1, 42].
        if (sourceIconPlaceholder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sourceIconPlaceholder)
        }
        dest.writeString(sourceTitle)
        dest.writeString(targetIconUrl)
        if (targetIconPlaceholder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(targetIconPlaceholder)
        }
        dest.writeString(targetTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DsTransferGroupUiModel> = KindedParcelCreator(6) as Parcelable.Creator<DsTransferGroupUiModel>
    }
}
