package app.dispatch2

/** The default input's end object as its saved state names it. */
typealias DefaultInputExtraState = dsinput.RightObject
