package arguments

/**
 * The arguments app.dispatch.ActionDispatcher kind 1 passes to the destination it opens. No screen of this version
 * posts that kind, so nothing implements it yet.
 */
interface DestinationArgs
