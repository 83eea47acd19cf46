package actors

import androidx.fragment.app.Fragment
import app.dispatch3.ActorProvider

/**
 * The actor that runs [this] fragment's work (the newer layer's ActorHost): its own when it provides
 * one (the newer BaseFragment and dialogs), else the nearest parent fragment's, else its host
 * activity's. A fragment outside the newer host has none, and asking for it there is an error.
 */
fun Fragment.findActor(): ActorHost = findActorOrNull()
    ?: throw IllegalStateException("No actor for $this: it is not hosted by the newer layer")

private fun Fragment.findActorOrNull(): ActorHost? =
    (this as? ActorProvider)?.actor as? ActorHost
        ?: parentFragment?.findActorOrNull()
        ?: (activity as? ActorProvider)?.actor as? ActorHost
