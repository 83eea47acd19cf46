/*
 * Filters a select list's locally held options by the typed text and emits the result. Text longer
 * than 80 characters emits a generic error and leaves the state alone. Otherwise the state is
 * given the new text and an empty items list, each option becomes a row with its selection flag,
 * and the visible rows are chosen from those rows.
 */
package app.search

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import app.form2.EntryType
import app.form2.LoadedState
import app.form2.ParcelableValue
import app.form2.SelectListData
import app.form2.SelectListItem
import app.ui.dialog.ViewUtils
import app.context.ContextUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import mapper.toSelectListItem
import java.util.Locale

class SearchFilter(private val searchText: String?, private val stateFLow: MutableStateFlow<SelectListData>) {
    suspend fun filter(stateCollector: FlowCollector<Any>) {
        if ((searchText?.length ?: 0) > 80) {
            val error = AsyncError(type = ErrorType.SYSTEM, title = ViewUtils.getString(ContextUtils.context as Context, R.string.error_try_again))
            val invalidInputState = ParcelableValue(error)
            stateCollector.emit(invalidInputState)
            return
        }
        var state = stateFLow.value
        state = state.copy(searchText = searchText, items = mutableListOf())
        stateFLow.value = state

        val search = searchText?.lowercase(Locale.getDefault()) ?: ""

        val allItems = state.options.map { option ->
            val item = option.toSelectListItem()
            item.copy(isSelected = option.key == state.selectedValue)
        }
        // A row matches when its localized title or description starts with the text, ignoring
        // case; with null text the search string is empty, so every row with a non-null title or
        // description matches.
        var filteredItems = allItems.filter { it.title?.getLocalizedText()?.startsWith(search, true) == true || it.description?.getLocalizedText()?.startsWith(search, true) == true }
        // Blank text shows all options; text that matches nothing gives a single TEXT_NOT_FOUND
        // row.
        if (state.searchText?.isBlank() == true) {
            filteredItems = allItems
        } else if (filteredItems.isEmpty()) {
            filteredItems = listOf(SelectListItem(type = EntryType.TEXT_NOT_FOUND, searchText = searchText))
        }
        stateCollector.emit(LoadedState(searchText, null, null, filteredItems))
    }
}
