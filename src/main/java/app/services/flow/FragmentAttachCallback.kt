/*
 * Handles fragments attaching to a FragmentManager in one of two ways, chosen by kind. Kind 0
 * forwards the event to ServicesFlow, and any other kind treats target as b_2 and may add its f
 * observer to the fragment's lifecycle.
 */
package app.services.flow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import h4.b_2
import kz.garroro.feature_services.kkz_impl.flow.ServicesFlow

class FragmentAttachCallback(private val target: Any, private val kind: Int) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        when (kind) {
            0 -> ServicesFlow.onFragmentAttached(target as ServicesFlow, fragmentManager, fragment)
            else -> {
                val event = (target as b_2)
                // Observe only fragments whose tag was still waiting to be attached
                if (event.e.remove(fragment.tag))
                    fragment.lifecycle.addObserver(event.f)
            }
        }
    }
}
