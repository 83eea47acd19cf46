/*
 * Reads a payment card's number and expiry date over NFC and returns them through a
 * ResultCallback. An activity calls enableDispatch so tag intents come to it, passes each new
 * intent to readCardInfo, and calls disableDispatch when done. readCardInfo rejects tags that lack
 * the required techs; for the rest, an AsyncTask connects IsoDep, runs EmvParser through a
 * transceive wrapper, and turns the outcome into CardScanInfo or an AsyncError code. The only
 * shared state is the adapter, which the singleton holds between the enable and disable calls.
 */
package kz.garroro.mobile.common.cardscan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.NfcA
import android.os.AsyncTask

import kz.garroro.mobile.common.cardscan.model.CardScanInfo
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.utils.nfc.parser.EmvParser
import kz.garroro.mobile.utils.nfc.parser.Transciever

object NfcCardScanner {

    /**
     * enableDispatch sets this and disableDispatch clears it; while it is null, disableDispatch
     * does nothing.
     */
    private var nfcAdapter: NfcAdapter? = null

    const val ERROR_WARNING = "ERROR_WARNING"
    const val ERROR_UNKNOWN_CARD = "ERROR_UNKNOWN_CARD"
    const val ERROR_LOCKED = "ERROR_LOCKED"

    private val INTENT_FILTER = arrayOf(IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED), IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED))

    private val TECH_LIST = arrayOf(arrayOf(NfcA::class.java.name, IsoDep::class.java.name))

    private val NFC_ALL_TAGS = arrayOf(NfcA::class.java.name, IsoDep::class.java.name) // A tag is readable only if it supports all of these techs

    fun isSupported(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context) != null

    fun enableDispatch(activity: BaseActivity) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
        // SINGLE_TOP targets the same activity class, so a tag read while that activity is on top
        // arrives as a new intent instead of starting another instance.
        val pendingIntent = PendingIntent.getActivity(activity, 0, Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0)
        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, INTENT_FILTER, TECH_LIST)
    }

    fun disableDispatch(activity: BaseActivity) {
        nfcAdapter?.disableForegroundDispatch(activity)
        nfcAdapter = null
    }

    fun readCardInfo(intent: Intent, callback: ResultCallback<CardScanInfo>) {
        // If reading the extra throws, the tag is null, and the caller gets ERROR_UNKNOWN_CARD,
        // just as for an unsupported tag.
        val tag: Tag? = try {
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        } catch (e: Exception) {
            null
        }

        if (tag != null && canRead(tag)) {
            AsyncReader(tag, callback).execute()
        } else {
            callback.fireError(AsyncError(AsyncErrorType.BUSINESS, ERROR_UNKNOWN_CARD))
        }
    }

    private fun canRead(tag: Tag): Boolean {
        for (s in NFC_ALL_TAGS) {
            if (!tag.techList.contains(s)) return false
        }

        return true
    }

    private class TranscieverImpl(private val isoDep: IsoDep) : Transciever {

        override fun transceive(command: ByteArray): ByteArray {
            return isoDep.transceive(command)
        }
    }

    private class AsyncReader(
            private val tag: Tag,
            private val callback: ResultCallback<CardScanInfo>
    ) : AsyncTask<Unit, Unit, Unit>() {

        /**
         * The callback fires on this background thread, not the main thread. An AsyncException
         * passes on its own error, and any other exception becomes ERROR_WARNING.
         */
        override fun doInBackground(vararg params: Unit?) {
            try {
                callback.fireSuccess(execute())
            } catch (e: AsyncException) {
                callback.fireError(e.error)
            } catch (t: Exception) {
                callback.fireError(AsyncError(AsyncErrorType.BUSINESS, ERROR_WARNING))
            }
        }

        private fun execute(): CardScanInfo {
            val isoDep = IsoDep.get(tag) ?: throw AsyncException(AsyncError(AsyncErrorType.BUSINESS, ERROR_WARNING))
            // The finally block that closes the connection only covers steps after connect
            // succeeds; a failed connect reaches doInBackground as ERROR_WARNING.
            isoDep.connect()

            try {
                val emvCard = EmvParser(TranscieverImpl(isoDep), true).readEmvCard() ?: throw AsyncException(AsyncError(AsyncErrorType.BUSINESS, ERROR_UNKNOWN_CARD))

                // A missing or empty number is an error even if the card answered: a locked card
                // gives ERROR_LOCKED, otherwise ERROR_WARNING.
                if (emvCard.cardNumber.isNullOrEmpty()) {
                    throw if (emvCard.isNfcLocked) {
                        AsyncException(AsyncError(AsyncErrorType.BUSINESS, ERROR_LOCKED))
                    } else {
                        AsyncException(AsyncError(AsyncErrorType.BUSINESS, ERROR_WARNING))
                    }
                }

                return CardScanInfo(emvCard.cardNumber, emvCard.expireDate, CardScanType.NFC)
            } finally {
                // This runs on success and on every throw after connect, so the connection is
                // closed before doInBackground fires the callback.
                isoDep.close()
            }
        }
    }
}
