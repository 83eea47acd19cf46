package statusline

/** The name the input views set a status line's state by: see [status.StatusState]. */
typealias StatusLineState = status.StatusState
