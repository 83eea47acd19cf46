package domain

/** [app.miniapp.domain.AppDomain] under the name chat5's services use. */
typealias DomainType = app.miniapp.domain.AppDomain
