/*
 * Parcelable label and value pair with an enabled flag, which FACTORY builds from a JSON object.
 */
package app.cards

import android.os.Parcelable
import app.flow.wiring.JsonObjectMapper
import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
class LabelValue(
        val label: String,
        val value: String,
        val enabled: Boolean,
): Parcelable {

    //region factory
    @Suppress("unused")
    companion object {
        /**
         * Label and value are read as strings; if getBooleanOpt gives null for "enabled", the !!
         * throws NullPointerException.
         */
        @JvmField
        val FACTORY = JsonObjectMapper<LabelValue> { src ->
            LabelValue(
                label = src.getString("label"),
                value = src.getString("value"),
                enabled = src.getBooleanOpt("enabled")!!,
            )
        }
    }
    //endregion factory
}
