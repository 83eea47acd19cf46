/*
 * Parcels an alert button field by field, putting an int flag of 1 or 0 before each nullable part,
 * so any reader must take the values back in exactly this order.
 */
package app.alert

import android.os.Parcel
import android.os.Parcelable

data class AlertButton(
    val text: String,
    val type: AlertOptionStyle? = null,
    val style: ButtonStyle = ButtonStyle.DEFAULT,
    val action: AlertAction? = null,
    val payload: Parcelable? = null,
    val payloads: List<Parcelable>? = null,
    val analyticsData: Map<String, String> = mapOf(),
) : Parcelable {
    /** The button's place ([type]) under the name the permission dialog's result handler reads it by (LambdaDispatcher 28). */
    val role: AlertOptionStyle? get() = type

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        if (type != null) {
            dest.writeInt(1)
            // Stored by enum name, so renaming a constant breaks reading any parcel that holds the
            // old name.
            dest.writeString(type.name)
        } else {
            dest.writeInt(0)
        }
        style.writeToParcel(dest, flags)
        if (action != null) {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // No presence flag here, because writeParcelable writes its own null marker and the class
        // name.
        dest.writeParcelable(payload, flags)
        if (payloads != null) {
            dest.writeInt(1)
            // The count comes first so the reader knows how many parcelables follow; an empty list
            // writes flag 1 then 0, while null writes only 0.
            dest.writeInt(payloads.size)
            payloads.forEach { dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(analyticsData.size)
        analyticsData.entries.forEach { entry ->
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
    }

    companion object {
        // Shared creator; the index selects the type it reads
        @JvmField
        val CREATOR: Parcelable.Creator<AlertButton> = ParcelCreator(17) as Parcelable.Creator<AlertButton>
    }
}
