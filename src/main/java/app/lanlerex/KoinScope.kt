package app.lanlerex

import org.koin.core.Koin

/** The app's Koin container, as the newer layer's [KoinOwner]s return it from `getKoin()`. */
typealias KoinScope = Koin

/** The same container under the name some owners give their `getKoin()`. */
typealias DiContainer = Koin

/** The holder of the app's container (`AppKoin.koin`). */
typealias AppKoin = app.di3.AppKoinProvider
