/*
 * Carries an alert key with an optional code, integer items and error payload, plus a dismissable
 * flag that defaults to false.
 */
package app.parcel12

import base.error.BaseError
import kotlinx.parcelize.Parcelize

@Parcelize
class AlertParcel (
    val alertKey: String,
    val code: Int? = null,
    val items: List<Int>? = null,
    val payload: BaseError?,
    val dismissable: Boolean = false,
) : ParcelableRecord()
