/*
 * Reads an EMV card over IsoDep off the main thread and turns the outcome into card info or a
 * business error. doInBackground calls readCard and posts the result to the weakly held actor.
 * Every exception becomes a notifyError call, with a specific code when readCard raised
 * AsyncException.
 */
package cardscan

import app.dispatch3.ActivityTaskScheduler
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.AsyncTask
import app.callback3.WeakActionHandler
import app.card.CardInfo
import app.ui.ClickHandler
import kz.garroro.mobile.common.cardscan.model.CardScanType
import actions.model.AsyncError
import actions.model.ErrorType
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.utils.nfc.parser.EmvParser
import transfers.typ.ActorAction

class NfcCardReadTask(
    private val tag: Tag,
    private val callback: WeakActionHandler<*>
) :
    AsyncTask<Unit, Unit, Unit>() {
    override fun doInBackground(vararg params: Unit) {
        try {
            val cardInfo = readCard()
            // If the weak reference has been cleared, the card info is dropped without an error.
            callback.receiverRef.get()?.let { actor ->
                (actor as ActivityTaskScheduler).postTask(
                    ActorAction(9, callback, cardInfo)
                )
            }
        } catch (e: AsyncException) {
            callback.notifyError(e.error)
        } catch (e: Exception) {
            // Any other failure, such as an IO error from connect or the parser, is reported as
            // ERROR_WARNING.
            callback.notifyError(AsyncError(ErrorType.BUSINESS, "ERROR_WARNING"))
        }
    }

    /**
     * Outcomes: a non-empty card number gives NFC CardInfo; a card without a number gives
     * ERROR_LOCKED if NFC-locked, else ERROR_WARNING; a parser result of null gives
     * ERROR_UNKNOWN_CARD.
     */
    fun readCard(): CardInfo {
        val tech = IsoDep.get(tag) ?: throw AsyncException(
            AsyncError(
                ErrorType.BUSINESS,
                "ERROR_WARNING"
            )
        )
        // connect sits outside the try, so close runs only after a successful connect, including
        // when the parsing steps throw.
        tech.connect()
        try {
            val transport = ClickHandler(tech)
            val card = EmvParser(transport, true).readEmvCard()
            if (card != null) {
                val cardNumber = card.cardNumber
                if (cardNumber != null && cardNumber.isNotEmpty()) {
                    return CardInfo(cardNumber, card.expireDate, CardScanType.NFC)
                } else {
                    if (card.isNfcLocked) {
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
