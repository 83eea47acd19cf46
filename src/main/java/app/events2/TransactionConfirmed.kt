/*
 * Data class holding optional transfer analytics; equality follows that value.
 */
package app.events2

import app.currency3.TransferAnalyticsData

data class TransactionConfirmed (val transferAnalyticsData: TransferAnalyticsData?)
