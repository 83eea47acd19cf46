/*
 * Turns a recognised card into the fragment result: a missing number yields a cancel with an error
 * text, otherwise a success with number, expiry and holder, after which the scan flow is finished.
 */
package scanview

import fragmentresult.setResult
import model.CardData
import app.card.CardInfo
import kz.garroro.mobile.common.cardscan.model.CardScanType
import app.card.ScanCancel
import app.card.ScanSuccess

fun deliverCardScanResult(
    fragment: CardScanFragment,
    cardData: CardData,
) {
    val context = fragment.requireContext()
    // Spaces are stripped, so "4400 1234 5678 9010" becomes "4400123456789010"; a null number
    // selects the cancel branch.
    val cardNumber = cardData.cardNumber?.replace(" ", "")
    val scanResult = if (cardNumber == null) {
        ScanCancel(context.getString(R.string.scan_card_got_error))
    } else {
        ScanSuccess(
            CardInfo(
                cardNumber = cardNumber,
                expireDate = cardData.expiryDate?.split("/")?.run {
                    "${String.format("%02d", get(0).toInt())}${get(1).toInt()}"
                },
                holderName = cardData.holderName,
                cardScanType = CardScanType.CAMERA
            )
        )
    }
    // The result is stored before finishFlow, so it is already set when the screen closes.
    setResult(fragment, "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT", scanResult)
    CardScanFragment.finishFlow(fragment)
}
