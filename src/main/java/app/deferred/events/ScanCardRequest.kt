package app.deferred.events

import app.events3.ScreenEvent

/** The international transfer screen opens the card scanner backdrop. */
object ScanCardRequest : ScreenEvent()
