/*
 * Carries out navigation for one flow inside a single activity by running fragment transactions on
 * the given FragmentManager. Every fragment or dialog it shows gets the flow's tag written into
 * its arguments, and tagStack later uses that tag to pick out this flow's entries from the back
 * stack. Callers reach the transaction object only inside execute, whose closure is handed to the
 * activity's actor instead of being run directly. The name passed to add and push is used both as
 * the back stack entry name and as the fragment tag, so a fragment's tag can be passed straight to
 * popBackStack.
 */
package kz.garroro.mobile.core.flow

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kz.garroro.mobile.R
import kz.garroro.mobile.common.backStackFragments
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.BaseFragment

internal class ActivityFlowManager(
    private val fragmentManager: FragmentManager,
    private val activity: BaseActivity,
    private val flowTag: String
) : FlowManager {
    /**
     * One shared instance; every execute call receives this same object.
     */
    private val transaction = FlowTransactionImpl()
    private val actor = activity.actor

    /**
     * True when the activity is the root of its task.
     */
    override fun lastTask(): Boolean = activity.isTaskRoot

    override fun execute(transactionClosure: (FlowTransaction) -> Unit) {
        actor.execute { transactionClosure(transaction) }
    }

    /**
     * The last fragment in the backStackFragments list, or null when there is none.
     */
    override fun last(): androidx.fragment.app.Fragment? = fragmentManager.backStackFragments()?.lastOrNull()

    private inner class FlowTransactionImpl : FlowTransaction {
        // Tags of the back stack fragments that belong to this flow, or null if there are none
        private val tagStack: List<String>?
            get() = fragmentManager.backStackFragments()?.filter {
                // Fragments with no tag in their arguments, or with another flow's tag, are left
                // out; an empty match becomes null, so first() on the result never meets an empty
                // list.
                it.arguments?.getString(Flow.FLOW_TAG_KEY) == flowTag
            }?.takeIf(List<*>::isNotEmpty)?.mapNotNull { it.tag }

        // Finds the first dialog in the back stack list and pops inclusively by its tag, which
        // removes that dialog's entry and every entry above it; when there is no dialog, nothing
        // is popped.
        private fun popAllDialogs() {
            val dialogTag = fragmentManager.backStackFragments()?.firstOrNull { it is BaseDialog }?.tag
            dialogTag?.let { fragmentManager.popBackStack(it, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
        }

        override fun add(fragment: kz.garroro.mobile.core.BaseFragment, name: String) {
            fragment.setFlowTag(flowTag)
            fragmentManager.beginTransaction().apply {
                // popBackStack only enqueues the pop, and it is queued before this transaction's
                // commit, so the dialogs are gone before the new fragment is added.
                popAllDialogs()
                addToBackStack(name)
                add(R.id.content_container, fragment as Fragment, name)
            }.commit()
        }

        override fun push(fragment: kz.garroro.mobile.core.BaseFragment, name: String) {
            fragment.setFlowTag(flowTag)
            fragmentManager.beginTransaction().apply {
                popAllDialogs()
                addToBackStack(name)
                // The recorded entry holds the replace, so popping it brings back the fragment
                // that was in the container before.
                replace(R.id.content_container, fragment as Fragment, name)
                setReorderingAllowed(true)
            }.commit()
        }

        // No back stack entry is recorded for this swap, so a later pop reverses an earlier entry
        // and not this one.
        override fun replace(fragment: kz.garroro.mobile.core.BaseFragment, name: String) {
            fragment.setFlowTag(flowTag)
            fragmentManager.beginTransaction().apply {
                popAllDialogs()
                replace(R.id.content_container, fragment as Fragment, name)
            }.commit()
        }

        // Dialogs are added without a container and without closing other dialogs first, so
        // several dialogs can be stacked.
        override fun push(dialog: kz.garroro.mobile.core.BaseDialog, name: String) {
            dialog.setFlowTag(flowTag)
            fragmentManager.beginTransaction().apply {
                addToBackStack(name)
                add(dialog as Fragment, name)
            }.commit()
        }

        override fun popLast(immediate: Boolean) {
            // The immediate form runs the pop synchronously; the other form only queues it to run
            // later on the main thread.
            if (immediate) fragmentManager.popBackStackImmediate() else fragmentManager.popBackStack()
        }

        override fun popAll(immediate: Boolean) {
            // Takes the first tag in tagStack and pops inclusively, removing that entry and all
            // above it; when the flow has no entries, nothing happens.
            tagStack?.first()?.let {
                if (immediate) {
                    fragmentManager.popBackStackImmediate(it, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else {
                    fragmentManager.popBackStack(
                        it,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }
        }

        override fun popToStart(immediate: Boolean) {
            // Same lookup as popAll, but through popUntil with flag 0, so the entry named by that
            // tag is kept and ends up on top.
            tagStack?.first()?.let { popUntil(it, immediate) }
        }

        override fun popUntil(tag: String, immediate: Boolean) {
            // Skips the call when the back stack is empty; a tag that names no entry leaves the
            // stack unchanged.
            if (fragmentManager.backStackEntryCount > 0) {
                if (immediate) {
                    fragmentManager.popBackStackImmediate(tag, 0)
                } else {
                    fragmentManager.popBackStack(tag, 0)
                }
            }
        }
    }

    override fun finish(result: Int, intent: Intent?) {
        // The result is set before finish so that the calling activity receives it.
        activity.setResult(result, intent)
        activity.finish()
    }

    private fun FragmentManager.transaction(closure: FragmentTransaction.() -> Unit) {
        beginTransaction().apply(closure).commit()
    }

    /**
     * Writes into the existing arguments Bundle when there is one; otherwise it attaches a new
     * Bundle that holds only the tag.
     */
    private fun Fragment.setFlowTag(tag: String) {
        arguments.run {
            if (this == null) {
                arguments = Bundle().apply { putString(Flow.FLOW_TAG_KEY, tag) }
            } else {
                putString(Flow.FLOW_TAG_KEY, tag)
            }
        }
    }
}
