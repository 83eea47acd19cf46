package miniapps

import app.qr.di.QrKoinContext
import org.koin.core.Koin

/**
 * The container the QR mini-app's route resolves from (app.actions3.QrScanMiniApp.getKoin): the QR feature's own
 * Koin, whose module registers the "kz.garroro.mobile.qr2.di.qrModule#..." qualifiers the route reads.
 */
object InitMiniApps {

    val koin: Koin
        get() = QrKoinContext.koin
}
