package messagesapi

import messagescomponent.MessagesComponent

/**
 * The messages module's component, published by the messages bootstrap (MessagesDepsResolver) at
 * the end of its Messages section; the Groups section reads it back to build the groups delegate.
 */
object MessagesComponentHolder {
    // Must be assigned before first access
    lateinit var component: MessagesComponent
}
