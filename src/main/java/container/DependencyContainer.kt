package container

import org.koin.core.Koin

/**
 * The Koin container under the name the QR mini-app's route and auth callback give their `getKoin()`
 * (app.actions3.QrScanMiniApp, qr2 AuthResultCallback), as app.lanlerex.KoinScope names it.
 */
typealias DependencyContainer = Koin
