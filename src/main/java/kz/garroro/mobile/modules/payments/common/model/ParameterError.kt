/*
 * Error for one parameter id, holding either an optional message or a list of object-array errors.
 */
package kz.garroro.mobile.modules.payments.common.model

sealed class ParameterError(val paramId: String) {

    data class Simple(val id: String, val message: String?) : ParameterError(id)
    data class ObjectArray(val id: String, val objectArrayErrors: List<ObjectArrayError>) : ParameterError(id)
}
