package app.prefs

import android.content.SharedPreferences

/**
 * The newer socket's stored values, read from the app's preferences: the id of the last message received,
 * which the socket manager sends back as "X-LastMessageId" on connect (null before any message).
 */
class SocketPrefs(private val prefs: SharedPreferences) {

    fun getLastMessageId(): String? = prefs.getString(KEY_LAST_MESSAGE_ID, null)

    companion object {
        const val KEY_LAST_MESSAGE_ID = "lastMessageId"
    }
}
