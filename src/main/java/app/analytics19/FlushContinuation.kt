/*
 * Suspending extension on EventUploader that calls its flush with false.
 */
package app.analytics19

internal suspend fun EventUploader.flushPending() {
    flush(false)
}
