/*
 * Paged history search request: searchText may be null but, like pageIndex, has no default value.
 */
package app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.obnolio.data.dtos.history.HistorySearchItemRequest")
public data class HistorySearchItemRequest(
public val searchText: String?,
public val pageIndex: Int
)
