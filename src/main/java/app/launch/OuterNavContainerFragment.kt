/*
 * Hosts a navigation graph and pushes ContainerFragment children over it through its child
 * fragment manager, each one tagged with a random UUID. launchAndAwait waits until the host is
 * resumed, adds a container, and then resumes the caller with the flow that fetchController opens
 * once that container is created. On back, the top container gets the first chance, then a nav
 * controller, then the child back stack. onCreate sets the graph from arguments and registers the
 * listeners.
 */
package app.launch

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.callback.ErrorLogger
import app.logging.wrapClassOf
import app.model4.EnablableItem
import app.zenvania.ContainerFragment
import java.util.UUID
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * A container placing a NavController for a single navigation graph, an embedded nav_graph.
 */
class OuterNavContainerFragment : NavHostFragment() {

    /**
     * Reports exceptions caught while popping the back stack.
     */
    private val errorLogger: ErrorLogger = wrapClassOf(this)

    companion object {
        fun newInstance(host: OuterNavContainerFragment, mode: EnablableItem): ContainerFragment {
            val fragmentManager = host.childFragmentManager
            val fragment = ContainerFragment()
            val args = Bundle().apply {
                putParcelable("kz.garroro.mobile.core_common.core.ContainerFragment#MODE", mode)
                putStringArray("kz.garroro.mobile.core_common.core.ContainerFragment#tabMiniapps", null)
            }
            fragment.arguments = args
            fragmentManager.beginTransaction().run {
                // Before the add, a parent NavContainerFragment is asked to set its tabs'
                // lifecycle state to STARTED.
                host.parentFragment.takeIf { it is NavContainerFragment }
                    ?.let { it as NavContainerFragment }
                    ?.setTabsLifecycleState(Lifecycle.State.STARTED)
                setReorderingAllowed(true)
                val tag = UUID.randomUUID().toString()
                // The container goes into the host's own view, or id 0 if there is no view yet.
                // The UUID serves as both the fragment tag and the back-stack name.
                add(host.view?.id ?: 0, fragment, tag)
                addToBackStack(tag)
                commit()
            }
            return fragment
        }
    }

    /**
     * The caller stays suspended until fetchController resumes the continuation, so the host must
     * reach RESUMED and the container must reach CREATED.
     */
    suspend fun launchAndAwait(clazz: Class<*>,
                               mode: EnablableItem,
                               replaceExisting: Boolean,
                               tag: String): Any? = suspendCoroutine<Any?> { continuation ->
        lifecycleScope.launchWhenResumed {
            val container = newInstance(this@OuterNavContainerFragment, mode)
            launch { fetchController(container, continuation, clazz, replaceExisting, tag) }
        }
    }

    fun findContainerFragment(): ContainerFragment? {
        // Returns the child shown in the host view's id slot, or null when that child is not a
        // ContainerFragment.
        return childFragmentManager.findFragmentById(view?.id ?: 0) as? ContainerFragment
    }

    /**
     * Handles a back press from the host activity.
     *
     * @return true if the back press was handled.
     */
    fun onBackPressedOverride(): Boolean {
        val current = (super.getChildFragmentManager()
            .findFragmentById(super.getView()?.id ?: 0) as? ContainerFragment)
        // When a container is on top, its handleBackPressed result is used. Otherwise the branch
        // depends on whether the child back stack is empty.
        val innerNav = current?.handleBackPressed()
            ?: if (childFragmentManager.backStackEntryCount < 1) {
                // No container on top and an empty back stack: let the nav controller of the
                // first nested fragment navigate.
                childFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
                    ?.firstOrNull()
                    ?.let {
                        // The result of navigateUp is ignored: finding a nested fragment counts as
                        // handled.
                        NavHostFragment.findNavController(it).navigateUp()
                        true
                    } ?: false
            } else {
                // Pop the back stack when our own nav controller did not handle it.
                if (!navController.popBackStack()) childFragmentManager.popBackStack()
                true
            }
        // If the container declined, one child back-stack entry is popped at once, if there is
        // one. With no container, false lets the activity handle the press.
        return if (innerNav) true
        else if (current != null) {
            if (childFragmentManager.backStackEntryCount >= 1) {
                try {
                    childFragmentManager.popBackStackImmediate()
                    true
                } catch (t: Throwable) { // Log instead of crashing if popping fails.
                    errorLogger.onError(Exception(this.toString() + " onBackPressedOverride()", t))
                    // A failed pop still returns true, so the activity sees the press as handled.
                    true
                }
            } else false
        } else false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        childFragmentManager.addOnBackStackChangedListener(BackStackListener(childFragmentManager, 1))
        // getInt gives 0 for a missing key, so a missing or non-positive id leaves the graph unset
        // here. requireArguments throws when the fragment has no arguments.
        val navGraphId = requireArguments().getInt("OuterNavContainerFr#navGraphId").takeIf { it > 0 }
        if (navGraphId != null) {
            navController.run {
                setGraph(navInflater.inflate(navGraphId), null)
            }
        }
        getChildFragmentManager().addOnBackStackChangedListener(BackStackListener(this, 0))
        navController.run {
            addOnDestinationChangedListener(DestinationListener(this@OuterNavContainerFragment))
        }
    }

}
