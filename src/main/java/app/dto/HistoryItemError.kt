/*
 * Serializable error for a history item: a required title plus an optional description that
 * defaults to null.
 */
package app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.obnolio.data.dtos.history.HistoryItemError")
public data class HistoryItemError(public val title: String, public val description: String? = null)
