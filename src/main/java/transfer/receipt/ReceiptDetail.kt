/*
 * Parcelable row made of a label, a value and an enabled flag. FACTORY builds it from the JSON
 * keys "label", "value" and "enabled".
 */
package transfer.receipt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ReceiptDetail(
    val label: String,

    val value: String,

    val enabled: Boolean
) : Parcelable {
    companion object {
        val FACTORY = jsObject {
            ReceiptDetail(
                label = get("label"),
                value = get("value"),
                enabled = get("enabled"),
            )
        }
    }
}
