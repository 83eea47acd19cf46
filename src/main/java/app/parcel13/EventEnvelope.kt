/*
 * Parcelable bundle of an action type, widget analytics params and an integer sequence number.
 */
package app.parcel13

import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import kotlinx.parcelize.Parcelize

@Parcelize
class EventEnvelope(
        val eventType:ActionType,
        val params: WidgetsAnalyticsParams,
        val sequence: Int
) : ParcelableModel()
