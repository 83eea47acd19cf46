/*
 * Describes a source-to-target pair with an optional Fee and optional ErrorData, which
 * ResultMapper kind 0 parses from JSON and the parcel code carries.
 */
package app.category

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.account.model2.ParcelCreator

class Vector(val source: String,
             val target: String,
             val fee: Fee?,
             val error: ErrorData?) : Parcelable {
    override fun describeContents(): Int  = 0
    /**
     * Each nullable field is preceded by a presence int, 1 or 0, and CREATOR reads that flag
     * before deciding whether to parse a nested record. With a fee and no error, the parcel holds
     * source, target, 1, the fee fields, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(target)
        fee.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        error.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
    }
    override fun toString()                 = "Vector(source=$source, target=$target, fee=$fee, error=$error)"
    /**
     * Uses the same 31-multiplier fold as Fee, with a null fee or error counting as 0.
     */
    override fun hashCode(): Int            = (((source.hashCode() * 31) + target.hashCode()) * 31 + (fee?.hashCode() ?: 0)) * 31 + (error?.hashCode() ?: 0)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vector) return false

        if (this.source != other.source) return false
        if (this.target != other.target) return false
        if (this.fee != other.fee) return false
        if (this.error != other.error) return false

        return true
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Vector>   = ParcelCreator {
            Vector(
                source  = it.readString()!!,
                target  = it.readString()!!,
                fee     = if (it.readInt() == 1) Fee.CREATOR.createFromParcel(it) else null,
                error   = if (it.readInt() == 1) ErrorData.CREATOR.createFromParcel(it) else null
            )
        }
        /**
         * The cast holds only because kind 0 builds a Vector.
         */
        @JvmField val VECTOR_PARSER: (JSObject) -> Vector   = ResultMapper(0) as (JSObject) -> Vector
    }
}
