package account

/**
 * A transfer target account as the transfer screen holds it: a card, a saved card, a phone or a QR
 * account.
 */
interface AccountBase
