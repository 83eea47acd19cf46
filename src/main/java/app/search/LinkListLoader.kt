/*
 * Loads the next page of server search results for a select list and appends it to the items held
 * in the shared state flow. The current page number is increased by one before the request, and
 * new rows take group ids that carry on from the last stored item. Collectors receive EmptyOption
 * first, then either a LoadedState with the whole list so far or a ParcelableValue holding the
 * error.
 */
package app.search

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import app.form2.AddParameter
import app.form2.EmptyOption
import app.form2.EntryType
import app.form2.LoadedState
import app.form2.ParcelableValue
import app.form2.SelectListData
import app.form2.SelectListItem
import app.payment.model.ListSource
import app.ui.dialog.ViewUtils
import app.context.ContextUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kz.garroro.core_domain.models.async.AsyncException
import payments.PaymentsSdk
import billing.BillRepository

class LinkListLoader(private val stateFLow: MutableStateFlow<SelectListData>) {
    suspend fun load(collector: FlowCollector<Any>) {
        val selectListData = stateFLow.value
        // Paging applies only to server-backed lists.
        if (selectListData.search?.mode != ListSource.SERVER) return
        // Nothing is emitted once the last page has been reached or when there is no parameter to
        // send the search text under.
        if (selectListData.noMoreData || selectListData.paramId == null) return

        collector.emit(EmptyOption)

        var pageNumber = selectListData.pageNumber
        // Carrying on from the last stored group keeps group numbers unbroken across pages; with
        // no items it starts at -1, so the first TITLE gets group 0.
        var lastGroupId = selectListData.items.lastOrNull()?.groupId ?: -1L

        // With pageNumber 0 in the state, page 1 is requested.
        pageNumber++
        BillRepository.fetchSearchResults(selectListData.searchParams + AddParameter(id = selectListData.paramId, value = selectListData.searchText), selectListData.pageSize, pageNumber, selectListData.location, selectListData.dataType).onSuccess { response ->
            response.forEach { item ->
                if (item.type == EntryType.TITLE) {
                    if (selectListData.items.isNotEmpty()) {
                        // The divider keeps the group of the previous title, so it closes that
                        // group rather than opening the new one.
                        selectListData.items.add(SelectListItem(type = EntryType.DIVIDER, groupId = lastGroupId))
                    }
                    lastGroupId++
                }
                if (item.type == EntryType.LINK_ITEM) {
                    selectListData.items.add(SelectListItem(type = EntryType.DIVIDER, groupId = lastGroupId))
                }
                // A row is marked selected only when its key is non-blank and equals
                // selectedValue.
                selectListData.items.add(item.copy(isSelected = !item.key.isNullOrBlank() && item.key == selectListData.selectedValue, groupId = lastGroupId))
            }
            // Example: with pageSize 20, 12 rows sets noMoreData, while exactly 20 leaves it
            // false, so one more page is requested.
            val noMoreData = response.size < selectListData.pageSize
            stateFLow.value = selectListData.copy(pageNumber = pageNumber, noMoreData = noMoreData)
            // Rows are added in place to the list the state already holds, so this LoadedState
            // carries every page loaded so far.
            collector.emit(LoadedState(selectListData.searchText, null, null, selectListData.items))
        }.onFailure { ex ->
            PaymentsSdk.logger.onError(ex)
            pageNumber--
            val error = (ex as? AsyncException)?.error ?: AsyncError(type = ErrorType.SYSTEM, title = ViewUtils.getString(ContextUtils.context as Context, R.string.error_try_again))
            collector.emit(ParcelableValue(error))
        }
    }
}
