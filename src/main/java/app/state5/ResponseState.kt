package app.state5

/**
 * The chat asks to show its tooltip (Connector's answer to ShowTooltip): the view model emits the
 * Idle effect (ResumeSessionFunction).
 */
object ResponseState : UiEvent()
