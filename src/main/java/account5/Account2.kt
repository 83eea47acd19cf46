package account5

/**
 * The domestic transfer's account under the name the transfer screens, creators and mappers use:
 * the same class as [Account].
 */
typealias Account2 = Account
