package app.chat.state

import app.messenger.item.ListItem
import chatstate.AttributeChangeListener

/** The state the chat screen starts from, before anything is loaded. */
class MessagesState(val items: List<ListItem>) : AttributeChangeListener()
