package app.scanqr

/** The scanner screen's intent, under the name the intents of this package use. */
typealias AdapterCallbacks = scanqr.ScanQrIntent
