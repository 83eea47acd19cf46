package app.state5

/**
 * The chat asks for a sync (Connector's answer to SyncRequired): the view model reloads the
 * messages from the start (ResumeSessionFunction).
 */
object EmptyState : UiEvent()
