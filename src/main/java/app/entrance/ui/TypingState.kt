package app.entrance.ui

/**
 * The PIN screen's typing state, kept across recreation: the typing signature sent with the sign-in
 * ([history], a String the screen reads back by cast), the last click time ([count]) and the time
 * typing started ([initialTime]), under the names PinCodeFragment saves and restores them by.
 */
class TypingState {
    var history: Any? = null
    var count: Long = 0L
    var initialTime: Long = 0L
}
