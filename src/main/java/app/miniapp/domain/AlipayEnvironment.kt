package app.miniapp.domain

/**
 * The Alipay+ mini app's environment (its "Alipay Services" endpoints).
 */
interface AlipayEnvironment : DomainEnvironment
