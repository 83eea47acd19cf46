package app.account.model

/**
 * The transfer account under the name the account screens, creators and validators use: the same
 * class as [Account] (the same fifteen fields, parcelled in the same order).
 */
typealias Account2 = Account
