package app.chat5

import app.messenger.item.ListItem
import chatstate.AttributeChangeListener

/** Selection mode: at least one message is in selection mode. */
class ScreenshotState(val selectedItems: ArrayList<ListItem>) : AttributeChangeListener()
