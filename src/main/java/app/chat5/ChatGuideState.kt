package app.chat5

import app.messenger.item.ListItem
import app.sheets2.AppUtils
import chatstate.AttributeChangeListener

/** The ordinary chat state after a guide update: the list, the guide's state and whether the guide chat is empty. */
class ChatGuideState(
    val items: ArrayList<ListItem>,
    val state: AppUtils?,
    val isGuideEmpty: Boolean,
) : AttributeChangeListener()
