package app.ui.tasks

import android.content.SharedPreferences
import java.util.ArrayDeque

/**
 * The Firebase messaging runnables that R8 merged into TaskRunnable (kind 27 writes the
 * SharedPreferences queue, kind 28 finishes a bind request that took too long), split out as they
 * stood there. No project file builds TaskRunnable with these kinds, so they stay listed.
 */
class MessagingQueueTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            27->{
                persistQueue()
            }
            28->{
                (target as com.google.firebase.messaging.A_2).let{receiver->
                    receiver.a.action
                    receiver.b.d(null)
                }
            }
        }
    }

    /**
     * Writes the whole queue as one string, each item followed by the separator in appPrefs.i,
     * e.g. items a and b give "a<sep>b<sep>".
     */
    private fun persistQueue() {
        val appPrefs = target as com.google.firebase.messaging.p_2
        // Locks the deque itself so no item is added or removed while it is being joined.
        synchronized(appPrefs.p as ArrayDeque<*>) {
            val edit = (appPrefs.d as SharedPreferences).edit()
            val keyQueue = appPrefs.e as String
            val strB = StringBuilder()
            for (item in appPrefs.p as ArrayDeque<*>) {
                strB.append(item).append(appPrefs.i as String)
            }
            // commit() writes synchronously, so the string is stored before the lock is released.
            edit.putString(keyQueue, strB.toString()).commit()
        }
    }
}
