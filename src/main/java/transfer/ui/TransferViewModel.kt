/*
 * Turns each of the three scan and cancel intents into a one-off event on a shared flow that
 * InternationalTransferDialog collects.
 */
package transfer.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import json.JsonUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class TransferViewModel : ViewModel() {

    /**
     * With no replay and no buffer, emit suspends until collectors take the value, and an event
     * emitted while nothing collects is lost.
     */
    private val linksChannel = MutableSharedFlow<Any>()

    val events = linksChannel.asSharedFlow()

    /**
     * Intents other than the three INSTANCE values are ignored.
     */
    fun handleIntent(intent: JsonUtils) {
        when (intent) {
            CameraScanInvoked.INSTANCE -> {
                viewModelScope.launch {
                    linksChannel.emit(EventStore)
                }
            }

            NfcScanInvoked.INSTANCE -> {
                viewModelScope.launch {
                    linksChannel.emit(FieldType)
                }
            }

            CancelInvoked.INSTANCE -> {
                viewModelScope.launch {
                    linksChannel.emit(Address)
                }
            }
        }
    }
}
