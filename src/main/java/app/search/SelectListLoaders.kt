package app.search

import app.form2.LabeledParcel
import app.form2.SelectListData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * The payments select list's loaders as [ServiceContainer] hands them to PaymentSelectListViewModel:
 * each runs its loader in a cold flow of the list states (all [LabeledParcel]s) it emits.
 */

/** The server search for [searchText] ([SearchLoader]). */
fun ServiceContainer.searchLoader(searchText: String?, stateFlow: MutableStateFlow<SelectListData>): Flow<LabeledParcel> =
    flow { SearchLoader(searchText, stateFlow).load { emit(it as LabeledParcel) } }

/** The local filter of the loaded items by [searchText] ([SearchFilter]). */
fun ServiceContainer.searchFilter(searchText: String?, stateFlow: MutableStateFlow<SelectListData>): Flow<LabeledParcel> =
    flow { SearchFilter(searchText, stateFlow).filter { emit(it as LabeledParcel) } }

/** The next page of the link list ([LinkListLoader]). */
fun ServiceContainer.linkListLoader(stateFlow: MutableStateFlow<SelectListData>): Flow<LabeledParcel> =
    flow { LinkListLoader(stateFlow).load { emit(it as LabeledParcel) } }
