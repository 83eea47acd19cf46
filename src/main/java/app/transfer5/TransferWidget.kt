/*
 * Holds a widget screen's status, title, button, child parcelables, footer, message and analytics
 * map; the Parcelize plugin generates its parcelling.
 */
package app.transfer5

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
class TransferWidget constructor(val actionStatus: String, val title: String?, val button: AnalyticsPayload?, val widgets: ArrayList<Parcelable?>, val footer: ThankYouPageButton?, val message: String?, val analyticsData: Map<String, String>) : Parcelable {
    override fun describeContents() = 0
}
