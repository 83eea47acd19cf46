package timeout

import app.log3.MiscUtils
import kotlin.concurrent.withLock

/**
 * Takes timed-out nodes off the queue and runs them; exits once the queue stayed idle, clearing the
 * head so the next scheduled node starts a new watchdog.
 */
class WatchdogThread(name: String) : Thread(name) {

    override fun run() {
        while (true) {
            try {
                var timedOut: TimeoutNode? = null
                TimeoutNode.lock.withLock {
                    timedOut = MiscUtils.nextTimeout()
                    if (timedOut === TimeoutNode.head) {
                        TimeoutNode.head = null
                        return
                    }
                }
                timedOut?.timedOut()
            } catch (ignored: InterruptedException) {
            }
        }
    }
}
