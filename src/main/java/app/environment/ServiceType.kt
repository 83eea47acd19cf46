package app.environment

/** [app.miniapp.domain.AppDomain] under the name the transfers' initializer uses. */
typealias ServiceType = app.miniapp.domain.AppDomain
