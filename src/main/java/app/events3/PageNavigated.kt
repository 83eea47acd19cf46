package app.events3

/**
 * The pinned-message bar was moved on to another page: ChatViewModel runs PageNavigationLambda. Carries no data.
 */
data object PageNavigated : ScreenEvent()
