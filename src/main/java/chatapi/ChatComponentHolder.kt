package chatapi

import chatcomponent.ChatComponent

/**
 * The chat module's component, published by the messages bootstrap (MessagesDepsResolver) at the
 * end of its Chat section; the Groups section reads it back to build the groups delegate.
 */
object ChatComponentHolder {
    // Must be assigned before first access
    lateinit var component: ChatComponent
}
