/*
 * Parcelable receipt detail row, parsed from JSON by the companion parser.
 */
package transfer.action

import android.os.Parcelable
import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
class DetailItem(
    val label: String,
    val value: String,
    val shouldHideInShare: Boolean
) : Parcelable {
    companion object {
        /**
         * label and value use non-Opt getters; shouldHideInShare defaults to false when absent.
         */
        val parser = { json: JSObject ->
            DetailItem(
                label = json.getString("label"),
                value = json.getString("value"),
                shouldHideInShare = json.getBooleanOpt("shouldHideInShare") ?: false
            )
        }
    }
}
