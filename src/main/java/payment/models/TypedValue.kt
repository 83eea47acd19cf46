/*
 * Carries a Mode, a BigDecimal value and an AsyncError, and writes them to a Parcel in that order.
 */
package payment.models

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable
import app.payment.util2.JsonModelParser
import app.payment.util.ModelCreator
import app.scenario.model.Mode2 as Mode
import java.math.BigDecimal

class TypedValue(
    val type: Mode,
    val value: BigDecimal,
    val error: AsyncError
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The mode is stored as its name string, so the reader has to map that name back to a
        // constant; the value is serialized and the error is written as a Parcelable.
        dest.writeString(type.name)
        dest.writeSerializable(value)
        dest.writeParcelable(error, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypedValue> = ModelCreator(21) as Parcelable.Creator<TypedValue>

        @JvmField
        val FACTORY = JsonModelParser(23)
    }
}
