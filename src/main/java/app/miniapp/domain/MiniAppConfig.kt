package app.miniapp.domain

/**
 * The external card mini app's environment (its "External Card Services" endpoints), as
 * externalcard.ExternalCardConfig stands.
 */
interface MiniAppConfig : DomainEnvironment
