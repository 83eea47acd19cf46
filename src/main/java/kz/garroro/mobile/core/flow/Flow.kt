/*
 * Defines the base for a navigation flow: a tagged object bound to a FlowManager and an activity,
 * with overridable hooks for back presses, back stack changes, session events and state saving. By
 * default every hook does nothing and returns false, authentication is required, and state is
 * restored at most once per instance. FlowDelegate lets a fragment find its flow. It reads the
 * flow tag from the fragment's own arguments, then from its parent's, then from its target's. It
 * then asks the activity's flow controller for the flow or, for other activities, takes the flow
 * the activity exposes through Source.
 */
package kz.garroro.mobile.core.flow

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.view.baseActivity

public abstract class Flow(
    public val tag: String,
    public val flowManager: FlowManager,
    public val baseActivity: BaseActivity
) {

    /**
     * Set by the first restoreState call that has non-null state; later calls are ignored.
     */
    private var isRestored = false

    public open val authOption: AuthOption
        get() = AuthOption.REQUIRED

    public open val module: Module?
        get() = null

    public open fun start(): Unit {
    }

    public interface Source<T : Flow> {
        public val flow: T
    }

    public open val navigationItemId: Int
        get() = -1

    public open fun onBackStackChanged(): Boolean {
        return false
    }

    public open fun onBackPressed(): Boolean {
        return false
    }

    public open fun onNavBackButtonPressed(): Boolean {
        return false
    }

    public open val regionController: RegionController?
        get() = null

    public open val useLocalized: Boolean
        get() = false

    public open fun onUserSessionOpened(configurationsChanged: Boolean = false): Boolean {
        return false
    }

    public open fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        return false
    }

    public open fun onSessionReopenConfirmed(): Boolean {
        return false
    }

    public open fun onSessionClosedDialogCancel(): Boolean {
        return false
    }

    public open fun onSaveState(state: Bundle): Unit {
    }

    public open fun onRestoreState(state: Bundle): Unit {
    }

    /**
     * Only forwards to onSaveState; unlike restoreState it has no guard and runs on every call.
     */
    public fun saveState(state: Bundle): Unit {
        this.onSaveState(state)
    }

    // State is restored only once
    public fun restoreState(state: Bundle?): Unit {
        // A null state neither restores nor sets the flag, so a later call with real state still
        // goes through.
        if (!this.isRestored && state != null) {
            this.isRestored = true
            this.onRestoreState(state)
        }
    }

    /**
     * Used as a read-only property delegate in fragments and dialogs; each read repeats the whole
     * lookup instead of caching the flow.
     */
    public class FlowDelegate<T : Flow>(private val targetClass: Class<T>) {
        private val log: Log = Log(this)

        @Suppress("UNCHECKED_CAST")
        public operator fun getValue(thisRef: Any?, property: KProperty<*>?): T? {
            // A null owner passes this check and returns null on the next line; only an owner that
            // is not a fragment is logged.
            if (thisRef != null && thisRef !is Fragment) {
                log.error(IllegalArgumentException("Expected BaseFragment or BaseDialog, got '${thisRef.javaClass}'"))
                return null
            }
            val fr = thisRef as? Fragment ?: return null

            // The flow tag is taken from the fragment itself, then its parent, then its target
            val flowTag = getFlowTag(fr) ?: fr.getParentFragment()?.let { getFlowTag(it) }
            ?: fr.getTargetFragment()?.let { getFlowTag(it) }

            // Throws IllegalArgumentException when none of the three fragments carries the tag.
            require(flowTag != null) { "flowTag argument must not be null in the fragment calling Flow.delegate()" }

            // A fragment that is not attached has no context, so the lookup yields null.
            val activity = fr.context ?: return null
            // For a SingleActivity the flow is requested from its flow controller through
            // getOrCreateFlow, using the target class and the tag found above.
            if (activity is SingleActivity) {
                return (activity.baseActivity as? SingleActivity)?.flowController?.getOrCreateFlow(targetClass, flowTag)
            }
            if (activity !is Source<*>) {
                return null
            }
            val flowSource = activity as? Source<*>
            return flowSource?.flow as? T ?: run {
                log.error(IllegalStateException(activity.javaClass.getName() + " does not implement Flow.Source"))
                null
            }
        }

        private fun getFlowTag(fragment: Fragment): String? = fragment.arguments?.getString(FLOW_TAG_KEY)
    }

    public companion object {

        /**
         * The Bundle key under which ActivityFlowManager stores a fragment's flow tag.
         */
        public const val FLOW_TAG_KEY = "kz.garroro.mobile.core.flow#flowTag"

        /**
         * Reified form for property delegation, so the flow class comes from the type parameter.
         */
        public inline fun <reified T : Flow> delegate(): FlowDelegate<T> = FlowDelegate(T::class.java)

        /**
         * For code outside a delegated property: runs the same lookup with the fragment as owner
         * and no property.
         */
        @Suppress("UNCHECKED_CAST")
        public fun <T : Flow> delegate(flowClass: Class<out T>, fr: Fragment): T? = FlowDelegate(flowClass as Class<T>).getValue(fr, null)
    }
}
