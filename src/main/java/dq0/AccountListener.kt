package dq0

/** Receives the account rows; the accounts list widget implements it. */
interface AccountListener
