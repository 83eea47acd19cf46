/*
 * Pairs a card scan result with whether NFC is supported, so both travel as one value.
 */
package app.card.events

import json.JsonUtils
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult2

data class CardScanned(
    val cardScanResult : ScanResult2,
    val isNfcSupported :Boolean
) : JsonUtils(0)
