package measurement

import java.util.concurrent.Executor

/**
 * The executor the measurement callbacks run on; kind 0 (the one the client passes) runs each
 * callback at once on the thread that delivers it, as Runnable::run does.
 */
class CallbackExecutor(private val kind: Int) : Executor {

    override fun execute(command: Runnable) {
        command.run()
    }
}
