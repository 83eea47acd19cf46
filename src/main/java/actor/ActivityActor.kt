package actor

import host.HostActivity

/**
 * An actor bound to a host activity, with the members its callers use: SessionEndAction posts its
 * display step through it and reads whether it is active; AuthResultCallback reopens its mini app
 * on the activity it finds. Nothing implements it yet, so the callers' casts fail when run.
 * app.dispatch3.ActivityTaskScheduler has isActive and postTask, but names the host lookup
 * findAppCompatHost, not findHostActivity.
 */
interface ActivityActor {

    /** The host activity this actor runs on, or null once it is gone. */
    fun findHostActivity(): HostActivity?

    /** True while the screen is created, started or resumed. */
    fun isActive(): Boolean

    /**
     * Runs the block on the main thread, or keeps it until resume while the screen is paused or
     * stopped. False when the block is dropped (not yet created, or destroyed).
     */
    fun postTask(block: () -> Any?): Boolean
}
