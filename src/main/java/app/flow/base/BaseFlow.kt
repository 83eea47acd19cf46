/*
 * Base for a flow owned by a FlowManager and shown in a FlowActivity. Subclasses override the open
 * hooks for back presses, back-stack changes and session events, which default to false. They
 * persist their analytics data and container mode through a Bundle by way of saveState and
 * restoreState.
 */
package app.flow.base

import analytics4.ResultCallback
import analytics9.TargetAnalyticData
import android.os.Bundle
import app.auth6.SessionCloseInfo
import app.model4.EnablableItem
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.core.AuthOption
import kz.garroro.flow.transaction.FlowManager

abstract class BaseFlow(
    open val miniAppName: String,
    val flowManager: FlowManager,
    open val flowActivity: FlowActivity
) {
    var flowContainerMode: EnablableItem? = null
    /**
     * Guards restoreState so that onRestoreState runs at most once per instance, even when several
     * bundles arrive.
     */
    private var isRestored = false

    companion object {
        private const val FLOW_CONTAINER_MODE = "Flow#flowContainerMode"

        /**
         * Public so callers can put a flow's tag into fragment arguments; FlowDelegate reads the
         * same literal key.
         */
        const val FLOW_TAG_KEY = "kz.garroro.mobile.core.flow#flowTag"

        private const val TARGET_ANALYTIC_DATA = "Flow#targetAnalyticData"
    }

    abstract val logger: ResultCallback?

    abstract var targetAnalyticData: TargetAnalyticData

    open fun onBackPressed(): Boolean = false

    open fun onBackStackChanged(): Boolean = false

    /**
     * Overwrites a field only when the bundle holds a value for it, so a bundle saved without one
     * leaves the current value in place.
     */
    open fun onRestoreState(state: Bundle) {
        val analyticData = state.getParcelable<TargetAnalyticData>(TARGET_ANALYTIC_DATA)
        if (analyticData != null) {
            targetAnalyticData = analyticData
        }

        val containerMode = state.getParcelable<EnablableItem>(FLOW_CONTAINER_MODE)
        if (containerMode != null) {
            flowContainerMode = containerMode
        }
    }

    open fun onSaveState(state: Bundle) {
        state.putParcelable(TARGET_ANALYTIC_DATA, targetAnalyticData)
        // May store null, in which case onRestoreState skips it and keeps the existing value.
        state.putParcelable(FLOW_CONTAINER_MODE, flowContainerMode)
    }

    open fun onUserSessionClosed(info: SessionCloseInfo): Boolean = false

    open fun onUserSessionOpened(isRestoring: Boolean = false): Boolean = false

    open val authOption: AuthOption
        get() = AuthOption.REQUIRED

    open val isRestorable: Boolean = false

    open val moduleName: String?
        get() = null

    fun restoreState(state: Bundle?) {
        // A null bundle or any second call does nothing, and the flag is set before the hook runs,
        // so a re-entrant call from the hook is ignored too.
        if (!isRestored && state != null) {
            isRestored = true
            onRestoreState(state)
        }
    }

    fun saveState(state: Bundle) {
        onSaveState(state)
    }
}
