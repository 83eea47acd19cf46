package scanqr

import analytics9.NamedWithParameters
import app.tracking.AnalyticsTracker

/**
 * The QR scanner's analytics use case (QrScannerViewModel's logAnalyticsEventUseCase): sends each
 * scanner event (the ad widget's NamedTypeImpl events and the scanner's own ScanQrAnalyticsEvent)
 * under its name with its parameters to the app's Firebase analytics. Koin builds it with no
 * arguments (analytics7.ActionType kind 28), so it reads the tracker from Koin itself; while Koin
 * has none the event is dropped.
 */
class AnalyticsReporter {

    operator fun invoke(event: NamedWithParameters) {
        AnalyticsTracker.getInstance()?.track(event)
    }
}
