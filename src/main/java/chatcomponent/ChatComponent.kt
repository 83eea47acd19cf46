package chatcomponent

import app.navigation3.PromoBannerFeature as ChatDelegate

/**
 * The chat module's component, as the messages bootstrap (MessagesDepsResolver) builds it at the
 * end of its Chat section and publishes it in chatapi.ChatComponentHolder: it is made on the
 * module's delegate, the object that serves the chat dependencies (as MessagesComponent is for
 * the messages module).
 */
class ChatComponent(@JvmField val delegate: ChatDelegate)
