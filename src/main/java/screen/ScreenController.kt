package screen

/**
 * A screen whose session manager PostRunnable kind 19 closes on its thread.
 */
interface ScreenController {
    val sessionManager: AutoCloseable
}
