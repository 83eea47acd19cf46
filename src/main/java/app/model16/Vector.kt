/*
 * Pairs a source and target with an optional fee and error. It exposes them as a JSObject through
 * StateHolder's getState and as a Parcelable through writeToParcel.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.parcel16.ParcelFactory

data class Vector(
    val source: String,
    val target: String,
    val fee: Fee?,
    val error: ErrorData?,
) : StateHolder, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The JSON keys are source, target, fee and error, and fee and error are handed to putModel.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("source", source)
        putNonBlankString("target", target)
        putModel("fee", fee)
        putModel("error", error)
    }

    /**
     * Order is source, target, fee, error, and the reader must follow it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(source)
        writeString(target)
        writeParcelable(fee, flags)
        writeParcelable(error, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Vector> = ParcelFactory(20) as Parcelable.Creator<Vector>

        @JvmField
        val FACTORY: ResponseParser = ResponseParser(4)

    }

}
