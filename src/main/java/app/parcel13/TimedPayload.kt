/*
 * Pairs a millisecond time value with a nullable async error for parceling.
 */
package app.parcel13

import actions.model.AsyncError
import kotlinx.parcelize.Parcelize

@Parcelize
class TimedPayload(
    val timeMillis : Long,
    val payload : AsyncError?
) : ParcelableModel()
