/*
 * Loads the "qrScan" personalization and stores its first block in the owner's pcmData, or null
 * when there are no blocks; any exception goes to an error handler wrapped around the scope.
 */
package app.scan.qr

import app.garleto.ComponentHolder
import delegates.DelegatingAdapter as MessageFmt
import kotlinx.coroutines.CoroutineScope
import logging.wrapClassOf
import viewmodel.QrViewModel

class QrScanCoroutine(val owner: QrViewModel, val me: CoroutineScope) {

    suspend fun invoke() {
        try {
            val blocks = MessageFmt(httpClient = ComponentHolder.component.httpClient).loadPersonalization("qrScan", null, null).blocks.firstOrNull()
            owner.pcmData.value = blocks
        } catch (e: Exception) {
            wrapClassOf(me).onError(e)
        }
    }
}
