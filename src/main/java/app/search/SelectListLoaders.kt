package app.search

import app.form2.LabeledParcel
import app.form2.SelectListData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

// The payments select list's three use cases, as SelectListViewModel calls them on its
// ServiceContainer: each is a cold flow of the list's UI states around the flow body that stands
// in this package (SearchFilter, SearchLoader, LinkListLoader). The class names are chosen.

/** The local list's search (ServiceContainer.staticLoader): filters the list's own options by the text ([SearchFilter]). */
class StaticListLoader {
    fun loadDataAction(state: MutableStateFlow<SelectListData>, searchText: String?): Flow<LabeledParcel> =
        flow<Any> { SearchFilter(searchText, state).filter(this) }.map { it as LabeledParcel }
}

/** The server list's search (ServiceContainer.remoteLoader): requests the first page for the text ([SearchLoader]). */
class RemoteListLoader {
    fun loadDataAction(state: MutableStateFlow<SelectListData>, searchText: String?): Flow<LabeledParcel> =
        flow<Any> { SearchLoader(searchText, state).load(this) }.map { it as LabeledParcel }
}

/** The server list's paging (ServiceContainer.pageLoader): requests the next page ([LinkListLoader]). */
class NextPageLoader {
    fun loadNextPage(state: MutableStateFlow<SelectListData>): Flow<LabeledParcel> =
        flow<Any> { LinkListLoader(state).load(this) }.map { it as LabeledParcel }
}

// The same three use cases under the names PaymentSelectListViewModel calls them by on its ServiceContainer.

/** The server search for [searchText] (the container's [RemoteListLoader]). */
fun ServiceContainer.searchLoader(searchText: String?, stateFlow: MutableStateFlow<SelectListData>): Flow<LabeledParcel> =
    remoteLoader.loadDataAction(stateFlow, searchText)

/** The local filter of the loaded items by [searchText] (the container's [StaticListLoader]). */
fun ServiceContainer.searchFilter(searchText: String?, stateFlow: MutableStateFlow<SelectListData>): Flow<LabeledParcel> =
    staticLoader.loadDataAction(stateFlow, searchText)

/** The next page of the link list (the container's [NextPageLoader]). */
fun ServiceContainer.linkListLoader(stateFlow: MutableStateFlow<SelectListData>): Flow<LabeledParcel> =
    pageLoader.loadNextPage(stateFlow)
