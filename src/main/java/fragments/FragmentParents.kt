@file:JvmName("FragmentParents")

package fragments

import android.view.View
import androidx.fragment.app.Fragment
import app.flow.host.FlowControllerHost
import app.zenvania.ActivityCallbacks

/**
 * The nearest parent fragment that keeps a flow stack (a ContainerFragment or a
 * ModalDialogFragment), or null when the fragment is not inside one.
 */
fun Fragment.findParentFlowFragment(): FlowControllerHost? {
    var parent = parentFragment
    while (parent != null) {
        if (parent is FlowControllerHost) return parent
        parent = parent.parentFragment
    }
    return null
}

/**
 * The nearest parent fragment that hosts screens with a header, a toolbar and a content area
 * (ActivityCallbacks), or null.
 */
fun Fragment.findParentHostFragment(): ActivityCallbacks? {
    var parent = parentFragment
    while (parent != null) {
        if (parent is ActivityCallbacks) return parent
        parent = parent.parentFragment
    }
    return null
}

/** The host's top notification banner ([ActivityCallbacks.bannerView]) in the getter form screens call. */
fun ActivityCallbacks.getBannerView(): View? = bannerView

/** [findParentHostFragment] for the callers that pass the fragment. */
fun findScreenHost(fragment: Fragment): ActivityCallbacks? = fragment.findParentHostFragment()

/** [findParentHostFragment] under the name ChatFlow hides the chat's toolbar through. */
fun Fragment.getContainerActivity(): ActivityCallbacks? = findParentHostFragment()

/**
 * [findParentFlowFragment] under the name ChatFlow reads the tab's flow fragment by (the lifecycle
 * owner of its chat result listener).
 */
fun Fragment.getTabFlowFragment(): FlowControllerHost? = findParentFlowFragment()
