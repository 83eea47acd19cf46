package messagelist

/**
 * A chat's message list screen as the helpers that follow its list know it: MessagesListFragment
 * implements it and hands itself to MessageViewedAnalyticHelper, which reads the screen's list and
 * source through the fragment itself. Neither side calls a member of its own on it.
 */
interface MessageListCallbacks
