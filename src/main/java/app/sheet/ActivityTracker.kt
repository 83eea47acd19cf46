package app.sheet

import android.app.Activity
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import java.util.UUID

/**
 * The activity on screen, for callers outside any screen (link handlers, push and socket
 * callbacks), and the ids the chat gives the messages it creates.
 */
object ActivityTracker {

    /**
     * The activity the app's container holds under the "activity" name at this moment (the same
     * lookup as ScreenRecordingGuard's); null before Koin starts or when no activity is held.
     */
    @JvmStatic
    fun currentActivity(): Activity? =
        GlobalContext.getOrNull()?.getOrNull<Activity>(named("activity"))

    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivity()

    /** A new random id for a message the app creates (a UUID string). */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun randomId(): String = generateId()

    /** The id of a new location message (a new random id, as for every created message). */
    @JvmStatic
    fun getCurrentName(): String = generateId()
}
