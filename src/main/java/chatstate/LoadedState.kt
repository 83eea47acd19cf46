package chatstate

import app.messenger.item.ListItem

/** The message list (with date headers) to show. */
class LoadedState(@JvmField val items: ArrayList<ListItem>) : AttributeChangeListener()
