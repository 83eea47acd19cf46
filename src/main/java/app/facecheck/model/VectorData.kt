/*
 * Serializable record of source and target strings with an optional fee and an error.
 */
package app.facecheck.model

import app.fee.FeeData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name replaces the default one used in polymorphic JSON; under default
 * Json settings error has no default, so its key must appear even when null, while fee may be
 * omitted.
 */
@Serializable
@SerialName("kz.garroro.mobile.international_transfers.data.dtos.VectorData")
data class VectorData(
    @SerialName("source")
    val source: String,
    @SerialName("target")
    val target: String,
    @SerialName("fee")
    val fee: FeeData? = null,
    @SerialName("error")
    val error: ErrorData?,
)
