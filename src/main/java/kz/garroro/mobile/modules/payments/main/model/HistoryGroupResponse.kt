/*
 * Parses the server's answer to a history-group request into a filter summary and a list of
 * HistoryGroupItem. filterSummary uses the required getObject, while groups uses an optional array
 * getter.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class HistoryGroupResponse(
        val filterSummary: GroupsFilterSummary,
        val groups: List<HistoryGroupItem>
) {

    companion object {
        val READER: (JSObject) -> HistoryGroupResponse = { json ->
            HistoryGroupResponse(
                    json.getObject("filterSummary", GroupsFilterSummary.READER),
                    json.getSafeObjectArrayOpt("groups", HistoryGroupItem.READER)
            )
        }
    }
}
