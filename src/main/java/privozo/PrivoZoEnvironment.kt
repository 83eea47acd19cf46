package privozo

import app.miniapp.domain.DomainEnvironment

/**
 * What the trust identity mini app's environment is registered as; PrivoZoEnvironmentImpl implements it.
 */
interface PrivoZoEnvironment : DomainEnvironment
