package app.base5

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.callback4.ResultDialogCallback
import app.flow.base.FlowProvider
import dialog.DialogActor
import dialog.DialogActorImpl

/**
 * What a result dialog (app.base5.ResultDialog, dialog.ResultDialog) keeps to hand its result back
 * to the fragment it was opened for: the opener's actor, its tag and its parent's tag, and the
 * callback; it survives recreation through [saveState]. Split from the R8-merged
 * app.core2.FaceCheckController (its kind 17, which hands on to this).
 */
class ResultHolder(
    val actor: DialogActor,
    val tag: String?,
    val parentFragmentTag: String?,
    val callback: ResultDialogCallback?,
) {

    fun onResultReceived(result: Any) {
        val actor = actor as DialogActorImpl
        val activity = actor.findTaskHost()
        val tag = tag
        val dialog = if (activity != null && tag != null) {
            val parentTag = parentFragmentTag
            val parentFragment = parentTag?.let { findFragmentFlow(activity.supportFragmentManager, it) }
            if (parentFragment != null) {
                findFragmentFlow(parentFragment.childFragmentManager, tag)
                    ?: findFragmentFlow(activity.supportFragmentManager, tag)
            } else {
                findFragmentFlow(activity.supportFragmentManager, tag)
            }
        } else {
            null
        }

        // The result dialog leaves the back stack of the flow that shows it (the last entry,
        // popped inclusively).
        val flow = dialog?.flow
        if (flow == null) {
            val host = actor.findTaskHost()
            val fragment = host?.supportFragmentManager?.fragments?.let { list ->
                list.lastOrNull()
            }
            if (fragment is FlowProvider) {
                fragment.flow!!.flowManager.executeTransaction { setBackStackPopped(false) }
            } else {
                val baseActivity = actor.findTaskHost()
                baseActivity?.finishFlow()
            }
        } else {
            flow.flowManager.executeTransaction { setBackStackPopped(false) }
        }

        // The result goes to the opener found by its tags; with none found it reaches no one.
        if (dialog != null) callback?.onComplete(dialog, result)
    }

    fun saveState(outState: Bundle) {
        outState.putString("kz.garroro.mobile.ResultDialog#FragmentTag", tag)
        outState.putString("kz.garroro.mobile.ResultDialog#ParentFragmentTag", parentFragmentTag)
        callback?.let { cb ->
            cb.onSaveInstanceState(outState)
            outState.putString("kz.garroro.mobile.ResultDialog#FragmentCallback", cb::class.java.name)
        }
    }

    companion object {
        // Searches the manager and, failing that, its children recursively.
        @JvmStatic
        fun findFragmentFlow(fm: FragmentManager, tag: String): BaseFragment? {
            val fragment = fm.findFragmentByTag(tag)
            return if (fragment == null) {
                val list = fm.fragments
                val r = ArrayList<BaseFragment>()
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val f = iterator.next()
                    val childFragment = findFragmentFlow(f.childFragmentManager, tag)
                    if (childFragment != null) {
                        r.add(childFragment)
                    }
                }
                r.firstOrNull()
            } else {
                fragment as? BaseFragment
            }
        }
    }
}
