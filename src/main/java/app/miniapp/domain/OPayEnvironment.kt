package app.miniapp.domain

/**
 * The OPay mini app's environment (its "OPay Services" endpoints).
 */
interface OPayEnvironment : DomainEnvironment
