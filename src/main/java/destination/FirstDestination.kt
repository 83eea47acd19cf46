package destination

import arguments.DestinationArgs

/** The first destination app.dispatch.ActionDispatcher kind 1 opens, with the screen's arguments. */
class FirstDestination(val args: DestinationArgs)
