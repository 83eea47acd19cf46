package tagging

/**
 * The two view tag ids tasks2.TaskRunnable kind 10 writes on each view: [timestampTagId] takes the
 * stamp time (System.nanoTime) and [clearTagId] is cleared; -1 turns that step off.
 */
class ViewTagStamper(val timestampTagId: Int, val clearTagId: Int)
