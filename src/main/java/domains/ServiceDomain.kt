package domains

/** [app.miniapp.domain.AppDomain] under the name ServiceLookup uses. */
typealias ServiceDomain = app.miniapp.domain.AppDomain
