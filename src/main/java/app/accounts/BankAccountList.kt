package app.accounts

/**
 * Holds the accounts as given; no sorting or filtering happens here.
 */
class BankAccountList(val bankAccounts: List<BankAccount>)
