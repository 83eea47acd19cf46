package app.cardscan.result

// The dialog's publishScanResult and its option listener name the scan option so.
typealias ScanResult = app.cardscan.ScanOption
