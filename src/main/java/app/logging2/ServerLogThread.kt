/*
 * Runs a dedicated Looper thread for server log handling. Callers wait on readyLatch before they
 * use looper. If the loop throws, the failure is reported and the loop is entered again.
 */
package app.logging2

import android.os.Looper
import android.os.Process
import app.util.CrashReporter
import java.util.concurrent.CountDownLatch

class ServerLogThread : Thread("acme-server-log-handler") {
    val readyLatch = CountDownLatch(1)

    @Volatile
    var looper: Looper? = null

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
        Looper.prepare()
        looper = Looper.myLooper()
        // The count-down happens only after looper is set, so a thread released from readyLatch
        // sees a non-null value, and the volatile field makes that write visible to it.
        readyLatch.countDown()
        while (true) {
            try {
                Looper.loop()
            } catch (e: Exception) {
                // Report the failure and keep the looper running
                try {
                    CrashReporter()
                    val reporter = CrashReporter.reporter()
                    reporter.recordException(e)
                } catch (_: Exception) {
                }
            }
        }
    }
}
