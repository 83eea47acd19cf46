package destination

import arguments.DestinationArgs

/** The third destination app.dispatch.ActionDispatcher kind 1 opens, with the screen's arguments. */
class ThirdDestination(val args: DestinationArgs)
