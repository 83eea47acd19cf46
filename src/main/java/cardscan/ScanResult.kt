package cardscan

import kz.garroro.mobile.common.cardscan.model.CardScanResult

/** The card scan outcome under the name the card form events use. */
typealias ScanResult = CardScanResult
