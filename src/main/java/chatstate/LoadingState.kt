package chatstate

import app.messenger.item.ListItem

/** A load is running; the screens show their progress indicator. */
class LoadingState(val items: List<ListItem>) : AttributeChangeListener()
