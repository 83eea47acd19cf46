package events

/**
 * Told a status code and its message: the role delegates.DelegatingAdapter plays over a status
 * binding (showStatus). No caller reports a status through it yet.
 */
interface StatusCallback {
    fun onStatus(code: Int, message: String)
}
