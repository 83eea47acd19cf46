package messagescomponent

import app.navigation3.PdfDownloadFeature as MessagesDelegate

/**
 * The messages module's component, as the messages bootstrap (MessagesDepsResolver) builds it at
 * the end of its Messages section and publishes it in messagesapi.MessagesComponentHolder: it is
 * made on the module's delegate, the object that serves the messages dependencies.
 */
class MessagesComponent(@JvmField val delegate: MessagesDelegate)
