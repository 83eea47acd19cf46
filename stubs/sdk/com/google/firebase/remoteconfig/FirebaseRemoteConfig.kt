// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves:
// only the members the app calls. Values are the in-app defaults (an XML defaults map); nothing is fetched.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor(private val context: Context) {
    private val values = HashMap<String, String>()

    /** Reads a defaults map: `<entry><key>k</key><value>v</value></entry>` elements. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value" && key != null) values[key] = parser.text.trim()
                XmlPullParser.END_TAG -> tag = null
            }
        }
        return Tasks.forResult(null)
    }

    /**
     * Always false, Firebase's answer when no fetched values were newly activated.
     */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> = Tasks.forResult(null)

    fun getString(key: String): String = values[key] ?: ""

    /**
     * Only "true", in any case, reads true here; Firebase also takes "1", "t", "yes", "y" and "on"
     * as true.
     */
    fun getBoolean(key: String): Boolean = values[key]?.toBoolean() ?: false

    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    fun getKeysByPrefix(prefix: String): Set<String> = values.keys.filterTo(HashSet()) { it.startsWith(prefix) }

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: FirebaseRemoteConfig(android.app.ActivityThread.currentApplication()).also { instance = it }
    }
}
