package app.dispatch2

/** The default input's state as its saved state names it. */
typealias DefaultInputState = dsinput.InputState
