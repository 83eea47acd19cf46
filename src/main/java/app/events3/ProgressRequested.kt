package app.events3

/**
 * The chat's messages were asked for with a progress state: ChatViewModel shows progress, then loads the list (ProgressLoadLambda). Carries no data.
 */
data object ProgressRequested : ScreenEvent()
