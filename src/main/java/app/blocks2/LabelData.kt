/*
 * Holds the text and optional numeric fields of one label and flattens them into a Parcel. The
 * companion exposes the platform CREATOR and a factory that maps a JSObject to a LabelData or
 * null. writeToParcel fixes the field order that any reader must follow.
 */
package app.blocks2

import android.os.Parcel
import android.os.Parcelable
import app.history.ParcelCreator
import app.json.JSObject

class LabelData(
    val primaryId: Int?,
    val primaryCount: Int?,
    val secondaryCount: Int?,
    val tertiaryCount: Int?,
    val quaternaryCount: Int?,
    val label: String,
    val description: String?,
    val hint: String?,
    val primaryCode: String?,
    val secondaryCode: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelData> = ParcelCreator(2) as Parcelable.Creator<LabelData>

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val DEFAULT_FACTORY: (JSObject) -> LabelData? = BlockParser(1) as (JSObject) -> LabelData?
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the three strings first, then primaryId, the two codes and the four counts, an order
     * that differs from the constructor's. Each optional number takes a 1 followed by its value,
     * so primaryId 7 writes 1, 7, while null writes only -1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(description)
        dest.writeString(hint)
        // -1 marks a missing optional number
        if (primaryId == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(primaryId)
        }
        dest.writeString(primaryCode)
        dest.writeString(secondaryCode)
        if (primaryCount == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(primaryCount)
        }
        if (secondaryCount == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(secondaryCount)
        }
        if (tertiaryCount == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(tertiaryCount)
        }
        if (quaternaryCount == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(1); dest.writeInt(quaternaryCount)
        }
    }
}
