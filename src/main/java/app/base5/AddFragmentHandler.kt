package app.base5

import androidx.fragment.app.Fragment
import app.fragment3.ExecuteScope

/**
 * Puts a result fragment in the flow's container (FlowManager.executeTransaction), under its
 * class name: added over the current screen (mode 0) or pushed in its place (1).
 */
class AddFragmentHandler(val fragment: Fragment, val mode: Int) : (ExecuteScope) -> Unit {
    override fun invoke(scope: ExecuteScope) {
        val name = fragment.javaClass.name
        if (mode == 0) scope.addFragment(fragment, name) else scope.replaceFragment(fragment, name)
    }
}
