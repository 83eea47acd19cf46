package app.miniapp.domain

/** The environment a mini app's module provides: the name some environments implement. */
typealias MiniAppDomainComponent = DomainEnvironment
