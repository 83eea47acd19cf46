package app.media3

import D7.b_2
import D7.d_2
import android.content.Intent

/**
 * The Firebase messaging task callbacks that R8 merged into OptionsListener (the request
 * deduplicator's continuation that drops a finished token request, the intent handler's completion),
 * split out as they stood there. No file builds them; they stand on copies of Firebase messaging
 * internals that are not built, so they stay listed.
 */
class MessagingTaskCallbacks(@JvmField val primary: Any?, @JvmField val secondary: Any?) : b_2, d_2 {
  override fun then(task: D7.i_2): Any? {
    val messaging = secondary as com.google.firebase.messaging.h
    val key = primary as String?
    synchronized(messaging) {
      (messaging.b as f0.e_2).remove(key)
      return task
    }
  }

  override fun onComplete(task: D7.i_2) {
    (primary as com.google.firebase.messaging.g_2).a(secondary as Intent?)
  }
}
