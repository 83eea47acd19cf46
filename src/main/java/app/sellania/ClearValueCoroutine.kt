/*
 * Resets the binding's value to null by casting its flow to MutableStateFlow and emitting.
 */
package app.sellania

import app.common.ChangePasswordBinding
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun ChangePasswordBinding.clearValue() {
    (flow as MutableStateFlow<String?>).emit(null)
}
