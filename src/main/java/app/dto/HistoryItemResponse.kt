/*
 * One page of history results: hasMore tells the caller whether another pageIndex can be
 * requested, and pageSize may be absent.
 */
package app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.obnolio.data.dtos.history.HistoryItemResponse")
public data class HistoryItemResponse(
public val historyItems: List<HistoryItem>,
public val pageIndex: Int,
public val pageSize: Int? = null,
public val hasMore: Boolean
)
