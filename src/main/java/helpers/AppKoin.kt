package helpers

import app.di3.AppKoinProvider
import org.koin.core.Koin

/**
 * The app's Koin container, for classes that are Koin components outside Koin's own scopes.
 */
fun appKoin(): Koin = AppKoinProvider.koin
