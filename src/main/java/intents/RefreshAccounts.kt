package intents

import app.core2.ViewFinder

/** Asks the own-accounts transfer view model (app.account.ui.FennoDexViewModel) to reload the accounts. */
object RefreshAccounts : ViewFinder()
