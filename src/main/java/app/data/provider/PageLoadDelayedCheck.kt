package app.data.provider

import pageload.PageLoadTask

class PageLoadDelayedCheck(val task: PageLoadTask) {

    fun run() {
        // Mode 5 takes the default 5-second timeout, then falls through to mode 0.
        PageLoadTimer.scheduleTimeout(PageLoadCheckTask(task, 5))
    }
}
