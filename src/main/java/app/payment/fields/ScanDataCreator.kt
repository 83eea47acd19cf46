/*
 * Rebuilds a ScanRequest from a Parcel by reading the fields in exactly the order
 * ScanRequest.writeToParcel writes them. A change to one side must be made on the other too, or
 * every later field reads shifted data.
 */
package app.payment.fields

import android.os.Parcel
import android.os.Parcelable
import analytics9.Params
import app.fetch.Action
import app.form.ParamPath
import app.payment.model.EditMode

class ScanDataCreator: Parcelable.Creator<ScanRequest>{
    override fun newArray(size: Int): Array<ScanRequest?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): ScanRequest {

        return ScanRequest(source.readString(), source.readParcelable(
            ParamPath::class.java.classLoader),
            Action.findByCode(source.readString()),
            source.readString() ?: throw IllegalStateException("Expected String, got null"),
            when (val value = source.readInt()) {
                -1 -> throw IllegalStateException("Expected Int, not null")
                // The writer stores the flag as 1 or 0: 1 gives true, -1 is rejected, and any
                // other number reads as false.
                1 -> true
                else -> false
            }
            ,
            source.readString() ?: throw IllegalStateException("Expected String, got null"),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt().let { idx ->
                if (idx == -1) throw IllegalStateException("Expected ${EditMode::class.java.simpleName}, got null")
                // The int is an enum ordinal, so an index outside EditMode.values() throws
                // ArrayIndexOutOfBoundsException, and the constant order must match between
                // writing and reading.
                EditMode.values()[idx]
            },
            source.readParcelable(Params::class.java.classLoader)
                ?: throw Exception("Expected ${Params::class.java.simpleName}, got null")

        )
    }

}
