/*
 * Groups simple parameter errors and string attributes under one item identifier.
 */
package kz.garroro.mobile.modules.payments.common.model

data class ObjectArrayError(val itemId: String,
                            val parameters: List<ParameterError.Simple>,
                            val parametersAttr:Map<String, String>
)
