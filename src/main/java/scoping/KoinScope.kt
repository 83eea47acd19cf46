package scoping

/** The Koin scope a definition runs in (the receiver of Koin's `Definition`). */
typealias KoinScope = org.koin.core.scope.Scope
