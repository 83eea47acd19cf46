package app.webconfig

/**
 * The auth protocol version the session was opened with. The code is what the entrance session
 * stores under "authVersion" (EntranceFlow writes "2").
 */
enum class AuthVersion(val code: String) {
    V1("1"),
    V2("2"),
}
