/*
 * A cancellation result that carries no data, with a fixed JSON state, one shared CANCELED
 * instance and a parcel form of one int.
 */
package app.api.results

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.model.notice.PeriodParcelCreator

class CanceledResult : ParcelableBase() {
    override fun getState(): JSObject =
        JSObject { "state" += "CANCELLED" }

    override fun equals(other: Any?): Boolean {
        // Any CanceledResult equals every other, which matches the constant hashCode below.
        return this === other || (other is CanceledResult)
    }

    override fun hashCode(): Int {
        return -1205752235
    }

    override fun toString(): String = "Canceled"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Only one marker int is written; reading it back goes through CREATOR.
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CANCELED: CanceledResult = CanceledResult()

        @JvmField
        val CREATOR: Parcelable.Creator<CanceledResult> = PeriodParcelCreator(6) as Parcelable.Creator<CanceledResult>
    }
}
