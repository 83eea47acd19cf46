package app.parcel16

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/**
 * A value parcelled in the safe-parcel layout with one string, field 2 (ParcelFactory kind 0 reads it
 * back and skips any other field).
 */
class PasswordInputState(val value: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header = SafeParcelWriter.beginObjectHeader(dest)
        // A null value is left out; the reader then keeps null.
        if (value != null) SafeParcelWriter.writeString(dest, 2, value, false)
        SafeParcelWriter.finishObjectHeader(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordInputState> = ParcelFactory(0) as Parcelable.Creator<PasswordInputState>
    }
}
