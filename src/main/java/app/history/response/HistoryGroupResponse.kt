/*
 * Pairs a group filter summary with the list of history groups returned alongside it.
 */
package app.history.response

import app.barcode.GroupsFilterSummary

data class HistoryGroupResponse(val filterSummary: GroupsFilterSummary, val groups: List<Any>) {
    override fun toString() = "HistoryGroupResponse(filterSummary=$filterSummary, groups=$groups)"
}
