package app.fragment3

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * The receiver of FlowManager.executeTransaction: the fragment steps of one flow's transaction
 * (FragmentNavigator).
 */
interface ExecuteScope {
    fun showDialog(dialog: DialogFragment, name: String)
    fun showFragmentIfAbsent(fragment: Fragment, name: String)
    fun replaceFragment(fragment: Fragment, name: String)
    fun replaceFragmentReordered(fragment: Fragment, name: String)
    fun showDialogIfAbsent(dialog: DialogFragment, name: String)
    fun addFragment(fragment: Fragment, name: String)
    fun popTo(tag: String)
    fun popLastFromBackStack()
    fun setBackStackPopped(popState: Boolean)
    fun setVisible(visible: Boolean)
}
