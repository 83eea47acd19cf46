package app.dispatch2

/** The password inputs' look (DEFAULT, ERROR, DISABLED) under the name the change-password screen uses. */
typealias EnumR = InputState2
