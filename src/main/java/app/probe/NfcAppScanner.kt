package app.probe

import android.content.Context
import android.nfc.NfcAdapter
import app.call3.CallStateController
import app.call3.TitleProvider

/**
 * The device-check tag of NFC (one of CallStateController.joinTags' signals, made by ModuleFactory
 * case 3): "N:" with "E=1" when the device has an NFC adapter that is switched on, "P=1" when it has
 * one that is off, or 0 when it has none. A failed read is logged and gives "N:0".
 */
class NfcAppScanner(private val log: CallStateController) : TitleProvider {

    override fun getTitle(context: Context): String {
        val state = try {
            val adapter = NfcAdapter.getDefaultAdapter(context)
            when {
                adapter == null -> "0"
                adapter.isEnabled -> "E=1"
                else -> "P=1"
            }
        } catch (e: Exception) {
            log.recordError(NfcAppScanner::class.java.simpleName, e)
            "0"
        }
        return "N:$state"
    }
}
