/*
 * Event carrying the newly chosen term UI model; equality compares that model.
 */
package app.event3

import app.offers.TermUiModel

data class TermChanged(val term: TermUiModel) : ChatMuteContinuation
