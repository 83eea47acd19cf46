package app.transfer5

import android.os.Parcel
import app.flow.action.ActionBase
import com.google.android.gms.common.internal.M_2
import android.os.Parcelable

/**
 * Carries one string; equals and hashCode are not overridden, so instances compare by identity.
 */
public class TransferPayload(
    public val data: String
) : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(data)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferPayload> = M_2(28)
    }
}
