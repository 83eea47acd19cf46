package intents

import app.core2.ViewFinder

/** Cancels the own-accounts transfer: the view model (app.account.ui.FennoDexViewModel) finishes with CANCELED. */
object CancelIntent : ViewFinder()
