package app.miniapp.domain

/**
 * The calls mini app's environment (its "Call Services" / "Call Process Services" endpoints).
 */
interface MiniAppServiceProvider : DomainEnvironment
