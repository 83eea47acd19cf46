/*
 * Serializable DtoBase payload carrying an optional FunctionExtResponse that defaults to null.
 */
package app.payment.dto

import kotlinx.serialization.Serializable

@Serializable
data class Function(
    val ext: FunctionExtResponse? = null
): DtoBase() {
    companion object
}
