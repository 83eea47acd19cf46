/*
 * Pairs a code with a TypedValue, writes both into a Parcel, and can turn the value part into a
 * Checkpoint.
 */
package payment.models

import android.os.Parcel
import android.os.Parcelable
import app.payment.util2.JsonModelParser
import app.payment.util.ModelCreator
import app.scenario.model.Checkpoint

class CodeConfig(
    val code: Category,
    val config: TypedValue
) : Parcelable {

    fun toCheckModel(): Checkpoint {
        // Only config's type and value are carried over; code is dropped, and the last two
        // arguments are fixed at false and null.
        return Checkpoint(config.type, config.value, false, null)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code.name)
        // The TypedValue is written inline rather than through writeParcelable, so its fields
        // follow the code name with no type marker in between.
        config.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodeConfig> = ModelCreator(20) as Parcelable.Creator<CodeConfig>

        @JvmField
        val FACTORY = JsonModelParser(22)
    }
}
