/*
 * Serializable action that pairs a label with an endpoint and optional request parameters.
 */
package app.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * requestParams decodes as null when its key is absent, and single values inside it may also be
 * null.
 */
@Serializable
@SerialName("kz.garroro.mobile.international_transfers.data.dtos.response.TransactionActionData")
data class TransactionActionData(val label: String, val endpoint: String, val requestParams: Map<String, String?>? = null)
