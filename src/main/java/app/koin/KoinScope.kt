package app.koin

/** The app's Koin container (the name the fragment binders give their `getKoin()`). */
typealias KoinScope = org.koin.core.Koin
