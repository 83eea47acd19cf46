package basefragments

import analytics9.TargetAnalyticData
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorProvider
import app.dispatch3.ActorState
import app.flow.async.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kz.garroro.mobile.core.SingleActivity
import tabs.resolveTabInfo

/**
 * Bottom sheet holding its args [T] under "ARGS" (the key dialog.BaseDialog and core.BaseFragment keep
 * theirs under; members written from AbstractTransferBillDialog and its subclasses): an actor following
 * the sheet's lifecycle, as dialog.BaseDialog's, the host activity, the analytics origin and a first
 * say on back presses.
 */
abstract class BaseArgsBottomSheet<T : Parcelable> : BottomSheetDialogFragment(), ActorProvider {

    final override lateinit var actor: ActivityTaskScheduler

    /** The args set through [withArgs]; throws when none were set. */
    val args: T
        get() = requireArguments().getParcelable<T>("ARGS") ?: error("Arguments is null")

    /** Sets [args] (the sheet replaces them when its widgets change), returning this sheet. */
    fun withArgs(args: T): BaseArgsBottomSheet<T> = apply {
        arguments = Bundle().apply { putParcelable("ARGS", args) }
    }

    val baseActivity: BaseActivity?
        get() = context as? BaseActivity

    /** Where the user came from: the host's current tab, as app.base5.BaseFragment's without a flow. */
    val startedFrom: TargetAnalyticData
        get() = (baseActivity as SingleActivity?)?.moduleTitle.resolveTabInfo()

    /** True when the sheet handled a back press itself. */
    open fun onBackPressedOverride(): Boolean = false

    /** A hook the process and flow sheets override (they route back to transfers); nothing by default. */
    open fun onBeforeRender() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        actor = ActivityTaskScheduler(requireContext(), Handler(Looper.getMainLooper()))
        actor.state = ActorState.CREATED
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        actor.state = ActorState.STARTED
    }

    override fun onResume() {
        super.onResume()
        actor.resume()
    }

    override fun onPause() {
        actor.state = ActorState.PAUSED
        super.onPause()
    }

    override fun onStop() {
        actor.state = ActorState.STOPPED
        super.onStop()
    }

    override fun onDestroy() {
        actor.apply {
            tasks.clear()
            state = ActorState.DESTROYED
        }
        super.onDestroy()
    }
}
