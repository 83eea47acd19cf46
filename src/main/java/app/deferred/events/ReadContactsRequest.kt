package app.deferred.events

import app.events3.ScreenEvent

/** The international transfer screen asks for the contacts permission to pick a recipient. */
object ReadContactsRequest : ScreenEvent()
