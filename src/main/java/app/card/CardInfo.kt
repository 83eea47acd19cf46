package app.card

import kz.garroro.mobile.common.cardscan.model.CardScanInfo

/**
 * A scanned card under the name the newer card-scan code imports it by (the NFC reader, the camera
 * screen's result, the scan results and their listeners): the built CardScanInfo, the fuller copy of
 * the same card (number, expiry, how it was scanned, and the holder's name, which it also parcels).
 */
typealias CardInfo = CardScanInfo
