package app.dispatch2

/** The search input's state as its saved state and focus listener name it. */
typealias SearchInputState = dsinput.InputHelper
