package app.webview.jshandlers

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's JS bridge payload (its part of the merged
 * app.message2.ParcelCreator, with the same number): 3 JsData, read in the order its writeToParcel
 * writes (requestId, then jsonParams).
 */
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        3 -> JsData(parcel.readString(), parcel.readString())
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<JsData>(size) as Array<T?>
}
