/*
 * Performs the screen changes a flow step asks for by building and committing transactions on the
 * fragment manager held by a FragmentFlowManager. The kind value picks one of two branches in most
 * methods. Kind 0 records with trackAdd and reports unusual commits to Crashlytics. Any other
 * value records with trackReplace, reports through Log and skips some pops once state is saved.
 * The back-stack flag set by setAddToBackStack is read by later showDialog, addFragment and
 * replaceFragmentReordered calls on the same instance, and a name serves as both fragment tag and
 * back-stack entry name.
 */
package app.fragment3

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import kz.garroro.mobile.common.backStackFragments
import kz.garroro.mobile.common.Log
import kz.garroro.flow.transaction.FlowManager
import app.flow.manager.FragmentFlowManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Both constructor values stay fixed for the navigator's life; kind 0 selects the first branch of
 * each when, and any other number selects the else branch.
 */
class FragmentNavigator(
    val manager: FlowManager,
    val kind: Int
) : ExecuteScope {

    // Set by the flow's steps for the rest of this transaction (a navigator lives for one).
    private var addToBackStack = true

    // No step here sets transition animations, so false is what they already do.
    override fun setAnimated(animated: Boolean) = Unit

    override fun setAddToBackStack(addToBackStack: Boolean) {
        this.addToBackStack = addToBackStack
    }

    /**
     * Adds the dialog with no container, tagged name; when the flag is set, the back-stack entry
     * is also called name, which is what lets dismissTopDialog later pop it by that tag.
     */
    override fun showDialog(dialog: DialogFragment, name: String) {
        // Every override casts manager to FragmentFlowManager, so a FlowManager that is not a
        // FragmentFlowManager throws ClassCastException on the first call.
        val self = manager as FragmentFlowManager
        when (kind) {
            0 -> {
                // The cast throws if the manager's name is null or not a String.
                self.trackAdd(dialog, self.name as String)
                val fragmentManager = self.fragmentManager
                val transaction = fragmentManager.beginTransaction()
                if (addToBackStack) transaction.addToBackStack(name)
                transaction.add(dialog, name)
                // Only a manager that is both destroyed and has saved state gets the commit that
                // tolerates state loss, followed by a report; every other case commits normally.
                if (fragmentManager.isDestroyed && fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                    val className = FragmentFlowManager::class.simpleName ?: "ANONYMOUS"
                    val error = Exception("FragmentManager isDestroyed: ${fragmentManager.isDestroyed}, isStateSaved: ${fragmentManager.isStateSaved}")
                    try {
                        // Reporting runs after the commit is queued, so a failure here cannot stop
                        // the transaction.
                        FirebaseCrashlytics.getInstance().recordException(error)
                    } catch (e: Exception) {
                        // crash reporting is best effort
                    }
                } else {
                    transaction.commit()
                }
            }
            else -> {
                self.trackReplace(dialog, self.name as String)
                val fragmentManager = self.fragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.add(dialog, name)
                if (addToBackStack) transaction.addToBackStack(name)
                // TransactionInfo is only read through its toString, which puts the fragment and
                // name into the logged message.
                val info = TransactionInfo(dialog, name)
                if (fragmentManager.isDestroyed && fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                    Log(fragmentManager).error(Exception("FragmentManager isDestroyed: ${fragmentManager.isDestroyed}, isStateSaved: ${fragmentManager.isStateSaved}. $info"))
                } else {
                    transaction.commit()
                }
            }
        }
    }

    /**
     * findFragmentByTag returns null when no fragment has this tag, so a second call with the same
     * name adds nothing; the add goes through addFragment, so it obeys the back-stack flag and
     * dismisses a shown dialog first.
     */
    override fun showFragmentIfAbsent(fragment: Fragment, name: String) {
        val self = manager as FragmentFlowManager
        when (kind) {
            0 -> {
                if (self.fragmentManager.findFragmentByTag(name) == null) {
                    addFragment(fragment, name)
                }
            }
            else -> {
                if (self.fragmentManager.findFragmentByTag(name) == null) {
                    addFragment(fragment, name)
                }
            }
        }
    }

    /**
     * Swaps whatever sits in the container for fragment after queueing the pop of a shown dialog;
     * neither branch calls addToBackStack, so this change is not recorded on the back stack and
     * the flag has no effect here.
     */
    override fun replaceFragment(fragment: Fragment, name: String) {
        val self = manager as FragmentFlowManager
        when (kind) {
            0 -> {
                self.trackAdd(fragment, self.name as String)
                val fragmentManager = self.fragmentManager
                val transaction = fragmentManager.beginTransaction()
                // The dialog pop is queued on the manager before this transaction commits, so it
                // runs first.
                dismissTopDialog()
                // 2131362315 is the container view id used by every add and replace with a
                // container in this class.
                transaction.replace(2131362315, fragment, name)
                if (fragmentManager.isDestroyed && fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                    val className = FragmentFlowManager::class.simpleName ?: "ANONYMOUS"
                    val error = Exception("FragmentManager isDestroyed: ${fragmentManager.isDestroyed}, isStateSaved: ${fragmentManager.isStateSaved}")
                    try {
                        FirebaseCrashlytics.getInstance().recordException(error)
                    } catch (e: Exception) {
                        // crash reporting is best effort
                    }
                } else {
                    transaction.commit()
                }
            }
            else -> {
                self.trackReplace(fragment, self.name as String)
                val fragmentManager = self.fragmentManager
                val transaction = fragmentManager.beginTransaction()
                dismissTopDialogSafe()
                transaction.replace(2131362315, fragment, name)
                val info = TransactionInfo(fragment, name)
                if (fragmentManager.isDestroyed && fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                    Log(fragmentManager).error(Exception("FragmentManager isDestroyed: ${fragmentManager.isDestroyed}, isStateSaved: ${fragmentManager.isStateSaved}. $info"))
                } else {
                    transaction.commit()
                }
            }
        }
    }

    /**
     * Like replaceFragment, but it honours the back-stack flag and allows reordering, which lets
     * the manager merge queued operations and skip lifecycle steps of fragments added and removed
     * in the same batch.
     */
    override fun replaceFragmentReordered(fragment: Fragment, name: String) {
        val self = manager as FragmentFlowManager
        when (kind) {
            0 -> {
                self.trackAdd(fragment, self.name as String)
                val fragmentManager = self.fragmentManager
                val transaction = fragmentManager.beginTransaction()
                dismissTopDialog()
                if (addToBackStack) transaction.addToBackStack(name)
                transaction.replace(2131362315, fragment, name)
                transaction.setReorderingAllowed(true)
                if (fragmentManager.isDestroyed && fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                    val className = FragmentFlowManager::class.simpleName ?: "ANONYMOUS"
                    val error = Exception("FragmentManager isDestroyed: ${fragmentManager.isDestroyed}, isStateSaved: ${fragmentManager.isStateSaved}")
                    try {
                        FirebaseCrashlytics.getInstance().recordException(error)
                    } catch (e: Exception) {
                        // crash reporting is best effort
                    }
                } else {
                    transaction.commit()
                }
            }
            else -> {
                self.trackReplace(fragment, self.name as String)
                val fragmentManager = self.fragmentManager
                val transaction = fragmentManager.beginTransaction()
                dismissTopDialogSafe()
                transaction.replace(2131362315, fragment, name)
                if (addToBackStack) transaction.addToBackStack(name)
                val info = TransactionInfo(fragment, name)
                if (fragmentManager.isDestroyed && fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                    Log(fragmentManager).error(Exception("FragmentManager isDestroyed: ${fragmentManager.isDestroyed}, isStateSaved: ${fragmentManager.isStateSaved}. $info"))
                } else {
                    transaction.commit()
                }
            }
        }
    }

    /**
     * Skips when any fragment already has the tag, so a repeated request with the same name shows
     * no second dialog.
     */
    override fun showDialogIfAbsent(dialog: DialogFragment, name: String) {
        val self = manager as FragmentFlowManager
        when (kind) {
            0 -> {
                if (self.fragmentManager.findFragmentByTag(name) == null) {
                    showDialog(dialog, name)
                }
            }
            else -> {
                if (self.fragmentManager.findFragmentByTag(name) == null) {
                    showDialog(dialog, name)
                }
            }
        }
    }

    /**
     * Adds on top of the container's current content instead of replacing it, so earlier fragments
     * keep their views underneath.
     */
    override fun addFragment(fragment: Fragment, name: String) {
        val self = manager as FragmentFlowManager
        when (kind) {
            0 -> {
                self.trackAdd(fragment, self.name as String)
                val fragmentManager = self.fragmentManager
                val transaction = fragmentManager.beginTransaction()
                dismissTopDialog()
                if (addToBackStack) transaction.addToBackStack(name)
                transaction.add(2131362315, fragment, name)
                if (fragmentManager.isDestroyed && fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                    val className = FragmentFlowManager::class.simpleName ?: "ANONYMOUS"
                    val error = Exception("FragmentManager isDestroyed: ${fragmentManager.isDestroyed}, isStateSaved: ${fragmentManager.isStateSaved}")
                    try {
                        FirebaseCrashlytics.getInstance().recordException(error)
                    } catch (e: Exception) {
                        // crash reporting is best effort
                    }
                } else {
                    transaction.commit()
                }
            }
            else -> {
                self.trackReplace(fragment, self.name as String)
                val fragmentManager = self.fragmentManager
                val transaction = fragmentManager.beginTransaction()
                dismissTopDialogSafe()
                transaction.add(2131362315, fragment, name)
                if (addToBackStack) transaction.addToBackStack(name)
                val info = TransactionInfo(fragment, name)
                if (fragmentManager.isDestroyed && fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                    Log(fragmentManager).error(Exception("FragmentManager isDestroyed: ${fragmentManager.isDestroyed}, isStateSaved: ${fragmentManager.isStateSaved}. $info"))
                } else {
                    transaction.commit()
                }
            }
        }
    }

    /**
     * For kind 0 this does nothing; otherwise, when the back stack has entries, it queues a pop
     * back through the entry named tag.
     */
    override fun popTo(tag: String) {
        when (kind) {
            0 -> {
            }
            else -> {
                val self = manager as FragmentFlowManager
                if (self.fragmentManager.backStackEntryCount > 0) {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry is
                    // removed along with everything above it.
                    self.fragmentManager.popBackStack(tag, 1)
                }
            }
        }
    }

    /**
     * Uses the last tag from the kind's own tag list; flag 0 keeps that entry, so with tags A, B,
     * C everything above C is popped and C stays on top, while a null or empty list does nothing.
     */
    override fun popLastFromBackStack() {
        when (kind) {
            0 -> {
                val self = manager as FragmentFlowManager
                self.tagsFirst()?.lastOrNull()?.let { tag ->
                    if (self.fragmentManager.backStackEntryCount > 0) {
                        self.fragmentManager.popBackStack(tag, 0)
                    }
                }
            }
            else -> {
                val self = manager as FragmentFlowManager
                self.tagsSecond()?.lastOrNull()?.let { tag ->
                    if (self.fragmentManager.backStackEntryCount > 0) {
                        self.fragmentManager.popBackStack(tag, 0)
                    }
                }
            }
        }
    }

    /**
     * Targets the same tag as popLastFromBackStack but inclusively, so with tags A, B, C the entry
     * C goes too and B becomes top; popState picks popBackStackImmediate, which finishes before
     * returning, over the queued popBackStack.
     */
    override fun setBackStackPopped(popState: Boolean) {
        when (kind) {
            0 -> {
                val self = manager as FragmentFlowManager
                self.tagsFirst()?.lastOrNull()?.let { tag ->
                    val fragmentManager = self.fragmentManager
                    if (popState) {
                        fragmentManager.popBackStackImmediate(tag, 1)
                    } else {
                        fragmentManager.popBackStack(tag, 1)
                    }
                }
            }
            else -> {
                val self = manager as FragmentFlowManager
                self.tagsSecond()?.lastOrNull()?.let { tag ->
                    val fragmentManager = self.fragmentManager
                    // Both pop calls throw IllegalStateException once the manager has saved its
                    // state, so this branch skips them then.
                    if (!fragmentManager.isStateSaved) {
                        if (popState) {
                            fragmentManager.popBackStackImmediate(tag, 1)
                        } else {
                            fragmentManager.popBackStack(tag, 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pops only the top back-stack entry; true pops synchronously, false queues the pop, and the
     * else branch skips both once state is saved.
     */
    override fun setVisible(visible: Boolean) {
        val self = manager as FragmentFlowManager
        when (kind) {
            0 -> {
                if (visible) {
                    self.fragmentManager.popBackStackImmediate()
                } else {
                    self.fragmentManager.popBackStack()
                }
            }
            else -> {
                if (!self.fragmentManager.isStateSaved) {
                    if (visible) {
                        self.fragmentManager.popBackStackImmediate()
                    } else {
                        self.fragmentManager.popBackStack()
                    }
                }
            }
        }
    }

    // Pops the first dialog fragment currently shown, if any.
    fun dismissTopDialog() {
        (manager as FragmentFlowManager).fragmentManager.backStackFragments()?.asSequence()?.filterIsInstance<DialogFragment>()?.firstOrNull()?.let { dialog ->
            dialog.tag?.let { tag ->
                manager.fragmentManager.popBackStack(tag, 1)
            }
        }
    }

    // Pops the first dialog fragment currently shown, if any.
    fun dismissTopDialogSafe() {
        (manager as FragmentFlowManager).fragmentManager.backStackFragments()?.asSequence()?.filterIsInstance<DialogFragment>()?.firstOrNull()?.let { dialog ->
            dialog.tag?.let { tag ->
                manager.fragmentManager.popBackStack(tag, 1)
            }
        }
    }
}
