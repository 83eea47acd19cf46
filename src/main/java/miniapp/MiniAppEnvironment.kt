package miniapp

/** The environment of a mini app: [app.miniapp.domain.DomainEnvironment]. */
typealias MiniAppEnvironment = app.miniapp.domain.DomainEnvironment
