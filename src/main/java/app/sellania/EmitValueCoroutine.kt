/*
 * Publishes mask as the binding's current value by casting its flow to MutableStateFlow and
 * emitting.
 */
package app.sellania

import app.common.ChangePasswordBinding
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun ChangePasswordBinding.emitValue(mask: String) {
    (flow as MutableStateFlow<String?>).emit(mask)
}
