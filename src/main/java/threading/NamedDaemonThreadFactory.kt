package threading

import java.util.concurrent.ThreadFactory

/**
 * Создаёт потоки с заданным именем и признаком демона
 */
class NamedDaemonThreadFactory(private val name: String, private val daemon: Boolean): ThreadFactory {
    /**
     * Every thread gets the same name, so threads from one factory share a name.
     */
    override fun newThread(r: Runnable?): Thread {
        return Thread(r, name).apply {
            isDaemon = daemon
        }
    }
}
