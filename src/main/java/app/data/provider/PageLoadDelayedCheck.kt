package app.data.provider

import actions.model.Cancellable
import pageload.PageLoadTask

class PageLoadDelayedCheck(val task: PageLoadTask) {

    fun run() {
        // Mode 5 takes the default 5-second timeout, then falls through to mode 0.
        PageLoadTimer.scheduleTimeout(PageLoadCheckTask(task, 5))
    }

    companion object {
        /**
         * Starts the check chain for a load beginning now; the returned task cancels it.
         */
        fun start(actor: Any, source: Any, url: String): Cancellable =
            PageLoadTask(System.currentTimeMillis(), actor, source, url).also { PageLoadDelayedCheck(it).run() }
    }
}
