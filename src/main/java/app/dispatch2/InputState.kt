package app.dispatch2

/** The validation look of a phone input under the name the phone input and its validators use. */
typealias InputState = InputState2
