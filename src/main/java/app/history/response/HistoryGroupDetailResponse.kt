/*
 * Holds the list of payment history entries for a history group detail.
 */
package app.history.response

data class HistoryGroupDetailResponse(val paymentsHistory: List<Any>) {
    override fun toString() = "HistoryGroupDetailResponse(paymentsHistory=$paymentsHistory)"

}
