package actor

import app.dispatch3.ActorContextElement
import host.HostActivity

/**
 * An actor bound to a host activity: the newer layer's actor (see [ActorContextElement]) that can
 * name the activity it runs on. SessionEndAction posts its display step through it and reads
 * whether it is active; AuthResultCallback reopens its mini app on the activity it finds.
 */
interface ActivityActor : ActorContextElement {

    /** The host activity this actor runs on, or null once it is gone. */
    fun findHostActivity(): HostActivity? = findAppCompatHost()
}
