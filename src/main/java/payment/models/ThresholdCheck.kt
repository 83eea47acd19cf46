/*
 * A labelled BigDecimal threshold with an optional AsyncError status, written to a Parcel as
 * label, then threshold, then status.
 */
package payment.models

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable
import app.payment.util2.JsonModelParser
import app.payment.util.ModelCreator
import java.math.BigDecimal

class ThresholdCheck(
    val checkLabel: String,
    val threshold: BigDecimal,
    val status: AsyncError?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThresholdCheck> = ModelCreator(18) as Parcelable.Creator<ThresholdCheck>

        @JvmField
        val FACTORY = JsonModelParser(20)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(checkLabel)
        // The BigDecimal goes through Java serialization, and writeParcelable also accepts a null
        // status, so the reader gets null back when no status was set.
        dest.writeSerializable(threshold)
        dest.writeParcelable(status, flags)
    }
}
