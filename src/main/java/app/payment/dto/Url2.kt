/*
 * DtoBase payload holding an optional UrlExtResponse, null by default, encoded through
 * UrlSerializer.
 */
package app.payment.dto

import kotlinx.serialization.Serializable

@Serializable(with = UrlSerializer::class)
data class Url(
    val ext: UrlExtResponse? = null
): DtoBase() {
    companion object
}
