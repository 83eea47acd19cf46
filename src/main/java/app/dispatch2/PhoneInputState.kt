package app.dispatch2

/** The phone input's look (DEFAULT, ERROR, DISABLED) under the name DsInputPhone's callers use. */
typealias PhoneInputState = InputState2
