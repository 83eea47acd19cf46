/*
 * Holds an optional error and an optional text, keeps each one only when its bit in the
 * constructor's mask is set, and compares, hashes and prints by those two fields alone, without
 * storing the mask.
 */
package app.alert2

import base.error.BaseError
import kotlinx.serialization.Serializable

@Serializable(with = AlertResponseSerializer::class)
class AlertResponse(seen: Int, data: BaseError?, showAlertExp: String?) {

    // A field whose bit is missing from [seen] (bit 0: data, bit 1: showAlertExp) stays null.
    @JvmField
    val data: BaseError? = if ((seen and 1) == 0) null else data

    @JvmField
    val showAlertExp: String? = if ((seen and 2) == 0) null else showAlertExp

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AlertResponse) {
            return false
        }
        if (data != other.data) {
            return false
        }
        if (showAlertExp != other.showAlertExp) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so data null with showAlertExp "x" gives 0 * 31 + 120 = 120.
        val result = (data?.hashCode() ?: 0) * 31
        return result + (showAlertExp?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AlertResponse(data=" + data + ", showAlertExp=" + showAlertExp + ")"
    }
}
