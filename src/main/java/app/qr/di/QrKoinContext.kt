package app.qr.di

import app.transfer.flow.TransferActionDispatcher
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.koinApplication

/**
 * The QR feature's own Koin (an isolated context, apart from the app's global one): the QR screens
 * resolve their view models and dependencies here (QrScanFragment.getKoin). Its application is
 * set up on first use by TransferActionDispatcher kind 26: the application as the Android context
 * and the QR module built from QrComponent.dependencies.
 */
object QrKoinContext {

    @Suppress("UNCHECKED_CAST")
    val koinApplication: KoinApplication by lazy {
        koinApplication(TransferActionDispatcher(26) as KoinAppDeclaration)
    }

    val koin: Koin
        get() = koinApplication.koin
}
