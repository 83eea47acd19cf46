package cleanup

import app.core.StateHolder

/**
 * Releases a DI container when the screen that used it goes away (the groups screens' onDestroyView):
 * its shared instances are stopped and dropped ([StateHolder.onStop]), so the next read resolves them
 * again lazily.
 */
object ComponentCleaner {
    @JvmStatic
    fun release(holder: StateHolder) = holder.onStop()

    /** [release] under the name groups.viewmodel.GroupsFragment calls it by ("closeables are released"). */
    @JvmStatic
    fun close(holder: StateHolder) = release(holder)
}
