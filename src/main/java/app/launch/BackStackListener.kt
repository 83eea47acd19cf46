/*
 * Reacts to back stack changes for one of four target kinds chosen by kind: 0 is an
 * OuterNavContainerFragment, 1 a FragmentManager, 2 a ContainerFragment, and any other value a
 * ModalDialogFragment. target is cast to the matching type on every call, so a wrong pairing
 * throws ClassCastException. NavContainerFragment registers kind 1 on its own child fragment
 * manager.
 */
package app.launch

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.zenvania.ContainerFragment
import app.zenvania.ModalDialogFragment
import app.flow.host.FlowHost
import app.model4.OuterMode
import modecheck.hasSheet

/** BackStackListener wrapper */
class BackStackListener(
    val target: Any,
    val kind: Int
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        when (kind) {
            0 -> {
                val fragment = target as OuterNavContainerFragment
                // An empty child back stack means the parent NavContainerFragment's selected tab
                // is on top again, so it is resumed.
                if (fragment.childFragmentManager.backStackEntryCount < 1) {
                    (fragment.parentFragment as? NavContainerFragment)
                        ?.setTabsLifecycleState(Lifecycle.State.RESUMED)
                }
            }

            1 -> {
                val manager = target as FragmentManager
                // A child counts as non-tab when it is not a ContainerFragment or its OuterMode
                // has no bottomTab, for example an outer container or a modal above the tabs.
                val hasNonTabFragment = manager.fragments.any { child ->
                    val mode = (child as? ContainerFragment)?.getMode() as? OuterMode
                    mode?.bottomTab == null
                }

                // When only tabs are present, every view stays reachable by accessibility
                // services.
                if (!hasNonTabFragment) {
                    manager.fragments.forEach { it.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES }
                    return
                }

                // The last fragment with a view is taken as the top one, and all the others hide
                // their subtrees from accessibility.
                val visibleFragment = manager.fragments.lastOrNull { it.view != null }

                manager.fragments.forEach { fragment ->
                    fragment.view?.importantForAccessibility =
                        if (fragment == visibleFragment) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            }

            2 -> {
                val fragment = target as ContainerFragment
                fragment.binding?.backStackCallback?.onChanged()
                fragment.binding?.navigationCallback?.onChanged()

                val child = fragment.getCurrentChildFragment()
                // A flow that returns true has handled the change, so no pop and no title update
                // follow.
                if (child is FlowHost && child.flow?.onBackStackChanged() == true) {
                    return
                }

                val mode = fragment.getMode()

                // A container with a mode, no sheet and an empty child stack closes itself by
                // popping the parent stack. The isStateSaved check keeps the pop from running
                // after state was saved. Otherwise the title and back button follow the new top
                // child.
                if (mode != null &&
                    !mode.hasSheet() &&
                    fragment.childFragmentManager.backStackEntryCount < 1 &&
                    !fragment.parentFragmentManager.isStateSaved) {
                    fragment.parentFragmentManager.popBackStack()
                } else {
                    fragment.updateTitle()
                    fragment.updateBackButton()
                }
            }

            else -> {
                val fragment = target as ModalDialogFragment
                fragment.binding?.backStackCallback?.onChanged()
                fragment.binding?.navigationCallback?.onChanged()

                val child = if (fragment.isAdded) {
                    fragment.childFragmentManager.findFragmentById(R.id.modal_container)
                } else {
                    null
                }
                if (child is FlowHost && child.flow?.onBackStackChanged() == true) {
                    return
                }

                // This uses the same closing rule as kind 2, without the mode and sheet checks.
                if (fragment.childFragmentManager.backStackEntryCount < 1 &&
                    !fragment.parentFragmentManager.isStateSaved) {
                    fragment.parentFragmentManager.popBackStack()
                } else {
                    fragment.updateTitleFromChild()
                    fragment.updateBackNavigation()
                }
            }
        }
    }
}
