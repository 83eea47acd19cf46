package app.dispatch2

/** The search input's state as its saved-state creators read it. */
typealias SearchInputMode = dsinput.InputHelper
