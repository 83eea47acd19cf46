package app.core2

import android.os.Message
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import launcher.CoroutineLauncher
import service.ClickListener
import service.ServiceBinding

/**
 * Firebase Sessions' lifecycle client (the queue of lifecycle messages sent to the session service,
 * kind 9) that R8 merged into FaceCheckController, split out as it stood there. No file builds
 * FaceCheckController from a dispatcher or sends it a message code; Firebase keeps its own client, so
 * it stays listed.
 */
class SessionLifecycleClient(@JvmField val kind: Int) {

    @JvmField
    var owner: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var callback: Any? = null

    constructor(backgroundDispatcher: CoroutineContext) : this(9) {
        owner = backgroundDispatcher
        extra = LinkedBlockingDeque<Message>(20)
        callback = ServiceBinding(this, 0)
    }

    fun sendMessageCode(messageCode: Int) {
        val pendingMessages = ArrayList<Message>()
        (extra as LinkedBlockingDeque<Message>).drainTo(pendingMessages)
        val message = Message.obtain(null, messageCode, 0, 0)
        pendingMessages.add(message)
        val scope = CoroutineLauncher.createScope(owner as CoroutineContext)
        CoroutineLauncher.launch(scope, null, null, ClickListener(this, pendingMessages, null), 3)
    }

    companion object {
        // Returns the most recent message with the given code; the earliest one wins on equal times.
        @JvmStatic
        fun findLatestMessage(
            controller: FaceCheckController,
            element: ArrayList<Any>,
            key: Int,
        ): Message? {
            val matches = ArrayList<Any>()
            val iterator = element.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if ((item as Message).what == key) {
                    matches.add(item)
                }
            }
            val iterator2 = matches.iterator()
            if (!iterator2.hasNext()) return null
            var topItem = iterator2.next()
            if (!iterator2.hasNext()) return topItem as Message
            var maxTime = (topItem as Message).getWhen()
            while (true) {
                val entry = iterator2.next()
                val entryTime = (entry as Message).getWhen()
                if (maxTime < entryTime) {
                    maxTime = entryTime
                    topItem = entry
                }
                if (!iterator2.hasNext()) {
                    return topItem as Message
                }
            }
        }
    }
}
