package cardscan

import app.dispatch3.ActivityTaskScheduler
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.AsyncTask
import app.callback3.WeakActionHandler
import carddata.CardResult
import cards.CardInfo
import kz.garroro.mobile.common.cardscan.model.CardScanType
import actions.model.AsyncError
import actions.model.ErrorType
import kz.garroro.core_domain.models.async.AsyncException
import reader.CardReader
import transfers.typ.ActorAction
import transport.ClickHandler

/**
 * Reads a card over IsoDep off the main thread. Every outcome is delivered through the callback
 * and never returned.
 */
class NfcCardReadTask(
    private val tag: Tag,
    private val callback: WeakActionHandler
) :
    AsyncTask<Unit, Unit, Unit>() {
    override fun doInBackground(vararg params: Unit) {
        try {
            val cardInfo = readCard()
            // If the receiver has already been collected, a successful read is dropped silently.
            callback.receiverRef.get()?.let { actor ->
                (actor as ActivityTaskScheduler).postTask(
                    ActorAction(9, callback, cardInfo)
                )
            }
        } catch (e: AsyncException) {
            callback.notifyError(e.error)
        } catch (e: Exception) {
            callback.notifyError(AsyncError(ErrorType.BUSINESS, "ERROR_WARNING"))
        }
    }

    fun readCard(): CardInfo {
        val tech = IsoDep.get(tag) ?: throw AsyncException(
            AsyncError(
                ErrorType.BUSINESS,
                "ERROR_WARNING"
            )
        )
        // connect happens before the try, so close runs only if connect succeeded.
        tech.connect()
        try {
            val transport = ClickHandler(tech)
            val cardReader = CardReader()
            cardReader.setStrict(true).setTransport(transport).setResponse(CardResult())
            val card = cardReader.read()
            if (card != null) {
                val cardNumber = card.number
                // A card with no number is reported as locked when its locked flag is set, and as
                // a generic warning otherwise.
                if (cardNumber != null && cardNumber.isNotEmpty()) {
                    return CardInfo(card.number, card.name, null, CardScanType.NFC)
                } else {
                    if (card.locked) {
                        throw AsyncException(AsyncError(ErrorType.BUSINESS, "ERROR_LOCKED"))
                    } else {
                        throw AsyncException(AsyncError(ErrorType.BUSINESS, "ERROR_WARNING"))
                    }
                }
            } else {
                throw AsyncException(AsyncError(ErrorType.BUSINESS, "ERROR_UNKNOWN_CARD"))
            }

        } finally {
            tech.close()
        }
    }


}
