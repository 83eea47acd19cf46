package lifecycle

/**
 * A source of the current time in milliseconds (app.pages.PageController gives the wall clock,
 * System.currentTimeMillis()).
 */
interface Lifecycle2 {

    fun getCurrentTime(): Long
}
