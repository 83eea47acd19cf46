package app.model4

/**
 * The item that asks its holder to reset, beside UpdateMode (which carries the new auth event type):
 * StateHandler kind 20 runs the holder's reset callback (PayloadHolder.tertiary) on it. It carries
 * nothing, so it is one object.
 */
object ResetItem : AbstractItem()
