/*
 * Process-wide holder of the current payment state. Emitters launch updates into a replaceable
 * scope, and readers observe the read-only stateSource.
 */
package app.sellania

import alipay.model.EmptyState
import alipay.model.PaymentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal object PaymentStateHolder {

    val stateFlow = MutableStateFlow<PaymentState>(EmptyState.INSTANCE)
    val stateSource: StateFlow<PaymentState> = stateFlow.asStateFlow()
    var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun restart() {
        // Cancelling first stops pending emissions, so a state launched before the reset cannot
        // overwrite the EmptyState set next. The scope is then replaced because a cancelled scope
        // cannot launch.
        scope.cancel()
        stateFlow.value = EmptyState.INSTANCE
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    fun emitState(state: PaymentState) {
        // Emission is asynchronous, so callers return before the value is set, and
        // MutableStateFlow ignores a value equal to the current one.
        scope.launch { stateFlow.emit(state) }
    }
}
