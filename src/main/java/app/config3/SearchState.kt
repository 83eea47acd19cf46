package app.config3

/** The global search screen's state under the name its fragments use: see [State]. */
typealias SearchState = State
