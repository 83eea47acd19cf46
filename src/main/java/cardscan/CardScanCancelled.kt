package cardscan

import app.cardscan.ScanOther

/**
 * The card scan result when the user picks cancel in the scan options, under the name the dialog
 * requests, the international transfers' scan backdrop and VectorSelectDialog import it by: the
 * same object as app.cardscan.ScanOther, which CardScanResultListener and SaveScanResultCoroutine
 * post on a cancel and ActionCreator kind 19 reads back (one cancelled-scan result, not two).
 */
typealias CardScanCancelled = ScanOther
