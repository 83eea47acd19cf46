package destination

/** The navigation command app.dispatch.ActionDispatcher kind 1 hands the screen's navigator: the destination to open. */
class DestinationCommand(val destination: Any)
