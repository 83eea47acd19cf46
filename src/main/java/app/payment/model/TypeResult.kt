/*
 * A State that carries only a DataType value.
 */
package app.payment.model

class TypeResult(val type: DataType) : State()
