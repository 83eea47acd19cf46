package app.scan.qr

import com.bumptech.glide.e_2
import kotlinx.coroutines.CoroutineScope
import logging.wrapClassOf
import personalization.MessageFmt
import viewmodel.QrViewModel

class QrScanCoroutine(val owner: QrViewModel, val me: CoroutineScope) {

    suspend fun invoke() {
        try {
            val blocks = MessageFmt(e_2.A().B).fetchPersonalization("qrScan", null, null)
            owner.pcmData.value = blocks
        } catch (e: Exception) {
            wrapClassOf(me).onError(e)
        }
    }
}
