package platform

import androidx.fragment.app.Fragment
import app.dispatch3.ActorContextElement

/**
 * A running platform request as the host keeps it: the request, and the fragment it was started
 * from (null for a request of the activity itself).
 */
class PlatformRequestEntry(val request: AbstractRequest?, val target: FragmentTarget?) {

    companion object {
        /**
         * The fragment a target names in the actor's activity: a child fragment is looked up in its
         * parent's child fragment manager. Null when it is gone.
         */
        @JvmStatic
        fun findFragment(target: FragmentTarget, actor: ActorContextElement): Fragment? {
            val fragmentManager = actor.findAppCompatHost()?.supportFragmentManager ?: return null
            return if (target.parentTag != null) {
                fragmentManager.findFragmentByTag(target.parentTag)?.childFragmentManager?.findFragmentByTag(target.fragmentTag)
            } else {
                fragmentManager.findFragmentByTag(target.fragmentTag)
            }
        }
    }
}
