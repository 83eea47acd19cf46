/*
 * Holds the subscriptions screen's data as two state flows: state, which starts at DefaultState,
 * and pcmState, which starts at null. loadPcm and loadSubscriptions each launch a coroutine in
 * viewModelScope, so both stop when the view model is cleared. An exception from either load goes
 * to ErrorLogger, and the flow it would have written keeps its previous value.
 */
package payments.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.callback.ErrorLogger
import domestic.transfer.model.PcmData
import network.PcmLoader
import payments.PaymentsSdk
import app.barcode.BaseState
import app.barcode.DefaultState
import app.net.headers.HttpClient2
import app.picker2.SubscriptionsSource

class SubscriptionsViewModel : ViewModel() {
    private val errorHandler = ErrorLogger()
    /**
     * Looked up on the first loadSubscriptions call; a null lookup result means subscriptions are
     * never loaded.
     */
    private val subscriptionsRepository by lazy { PaymentsSdk.instance().get(SubscriptionsSource::class.java) as SubscriptionsSource? }
    private val mStateFlow = MutableStateFlow<BaseState>(DefaultState.INSTANCE)
    val state: StateFlow<BaseState> = mStateFlow.asStateFlow()
    private val pcmFlow by lazy { MutableStateFlow<PcmData?>(null) }
    /**
     * Exposes the same mutable flow, not a read-only view, so a collector can also write it.
     */
    val pcmState: MutableStateFlow<PcmData?> = pcmFlow

    fun loadPcm() {
        viewModelScope.launch {
            try {
                val endpoint = PaymentsSdk.instance().completionHandler.endpoints().findOrCreateEndpoint("Get Pcm URL")
                val headerNames = endpoint.headerNames
                // With non-null header names, HttpClient2 builds a map from them; otherwise
                // builtHeaders is null.
                val builtHeaders = headerNames?.toTypedArray()?.let {
                    (PaymentsSdk.instance().httpClient as HttpClient2).buildHeaderMap(*it)
                }
                // Map plus lets defaultHeaders win on a shared key: built {A=1} with defaults
                // {A=2, B=3} gives {A=2, B=3}.
                val headers = builtHeaders?.let { it + (endpoint.defaultHeaders ?: emptyMap()) }
                val localHeaders = lazy(::getLocalHeaders)
                // getLocalHeaders runs only when headers is null, and it returns an empty map.
                val requestHeaders = headers ?: localHeaders.value
                val loader = PcmLoader(PaymentsSdk.instance().httpClient)
                val result = loader.load("paymentsTyp", endpoint.url, requestHeaders)
                pcmFlow.value = result
            } catch (e: Exception) {
                errorHandler.onError(e)
            }
        }
    }

    fun loadSubscriptions(regionChanged: Boolean) {
        viewModelScope.launch {
            try {
                // With no repository the coroutine ends quietly and state stays DefaultState.
                val repository = subscriptionsRepository ?: return@launch
                val flow = repository.loadSubscriptions(regionChanged)
                // collect suspends until the repository's flow completes, and each emitted value
                // replaces state; a null flow leaves state unchanged.
                flow?.collect { value ->
                    mStateFlow.value = value
                }
            } catch (e: Exception) {
                errorHandler.onError(e)
            }
        }
    }

    private fun getLocalHeaders(): Map<String, String> = emptyMap()
}
