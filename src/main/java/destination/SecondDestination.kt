package destination

import arguments.DestinationArgs

/** The second destination app.dispatch.ActionDispatcher kind 1 opens, with the screen's arguments. */
class SecondDestination(val args: DestinationArgs)
