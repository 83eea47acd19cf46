/*
 * Request for one page of history: from and to default to null, while pageIndex has no default and
 * must be given.
 */
package app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.obnolio.data.dtos.history.HistoryItemRequest")
public data class HistoryItemRequest(
public val from: String? = null,
public val to: String? = null,
public val pageIndex: Int
)
