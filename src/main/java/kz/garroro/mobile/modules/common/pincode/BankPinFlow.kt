/*
 * Runs PIN-code setup as a flow: init stores the id, timeout, return target and analytics data,
 * then start pushes the PIN dialog and arms a timeout alert. The dialog's callbacks drive the
 * rest: success swaps in a status dialog, close pops the top entry, and finish either navigates to
 * the return URL or closes. The isCompleted flag is shared between the success callback and the
 * timer, so a late timer after success does nothing. State survives recreation through an absolute
 * uptime deadline rather than the raw timeout.
 */
package kz.garroro.mobile.modules.common.pincode

import android.os.Bundle
import android.os.SystemClock

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.modules.common.pincode.view.StatusDialog
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class BankPinFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : Flow(tag, flowManager, baseActivity) {

    companion object {
        private const val ARG_SIMPLE_ID = "kz.garroro.mobile.webpage.BankPinActivity#simpleId"
        private const val ARG_LOCALE = "kz.garroro.mobile.webpage.BankPinActivity#Locale"
        private const val ARG_RETURN_LABEL = "kz.garroro.mobile.webpage.BankPinActivity#returnLabel"
        private const val ARG_RETURN_URL = "kz.garroro.mobile.webpage.BankPinActivity#returnUrl"
        private const val ARG_TIMER_DEADLINE = "kz.garroro.mobile.webpage.BankPinActivity#timerDeadLine"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.webpage.BankPinActivity#analyticsData"

        private const val DEFAULT_LOCALE = "ru-RU"
    }

    override val useLocalized: Boolean = true

    private lateinit var simpleId: String
    private var timeout: Long = 0L
    private var returnLabel: String? = null
    private var returnUrl: String? = null
    private var deadline: Long = 0L
    private var analyticsData: AnalyticsData? = null
    private var isCompleted: Boolean = false

    fun init(simpleId: String, timeout: Long, returnLabel: String?, returnUrl: String?,
             analyticsData: AnalyticsData) {
        this.simpleId = simpleId
        this.timeout = timeout
        // Deadline uses the uptime clock so the remaining time can be recomputed after restore,
        // e.g. uptime 10000 plus timeout 60000 gives deadline 70000.
        this.deadline = SystemClock.uptimeMillis() + timeout
        this.returnLabel = returnLabel
        this.returnUrl = returnUrl
        this.analyticsData = analyticsData
    }

    override fun start() {
        flowManager.execute {
            // The PIN dialog is pushed only when analyticsData is set, since the dialog needs it.
            analyticsData?.let { push(BankPinDialog.create(simpleId, it)) }
        }
        // Shows a timeout error if the pin code has not been set in time
        baseActivity.actor.executeAfter(timeout) {
            // isCompleted is set only in onSetPinCodeSuccess, so the error analytics and alert
            // appear only if success was not reported before the timer fired.
            if (!isCompleted) {
                analyticsData?.run {
                    Analytics.PinCodeChange.Error.send(this, baseActivity.getString(R.string.error_request_timeout))
                }
                AlertPopup(R.string.common_error_request_timeout)
                        .addButton(baseActivity.getString(R.string.common_cancel)) { onCloseSetPinCode() }
                        .showAlert(baseActivity)
            }
        }
    }

    /**
     * The deadline is stored instead of the timeout, and isCompleted is not written, so
     * onRestoreState rebuilds the timeout from the deadline.
     */
    override fun onSaveState(state: Bundle) {
        with(state){
            putString(ARG_SIMPLE_ID, simpleId)
            putString(ARG_RETURN_LABEL, returnLabel)
            putLong(ARG_TIMER_DEADLINE, deadline)
            putString(ARG_RETURN_URL, returnUrl)
            putParcelable(ARG_ANALYTICS_DATA,analyticsData)
        }
    }

    override fun onRestoreState(state: Bundle) {
        simpleId = state.getString(ARG_SIMPLE_ID) ?: throw IllegalArgumentException("simpleId couldn't be null")
        returnLabel = state.getString(ARG_RETURN_LABEL)
        returnUrl = state.getString(ARG_RETURN_URL)
        deadline = state.getLong(ARG_TIMER_DEADLINE)
        analyticsData = state.getParcelable(ARG_ANALYTICS_DATA)
        // Remaining time is the deadline minus current uptime, e.g. deadline 70000 at uptime 40000
        // leaves 30000 ms.
        timeout = deadline - SystemClock.uptimeMillis()
    }

    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        flowManager.execute { popLast() }
        return true
    }

    fun onSetPinCodeSuccess() {
        isCompleted = true
        // Popping before pushing makes the status dialog replace the PIN dialog rather than stack
        // on top of it.
        flowManager.execute {
            popLast()
            push(StatusDialog.create(returnLabel))
        }
    }

    fun onCloseSetPinCode() {
        flowManager.execute { popLast() }
    }

    fun onFinish() {
        // The relative returnUrl is appended to the base_url string, and launching it clears
        // flows; if forUrl returns null, nothing is launched.
        if (returnUrl != null) {
            with(navigationUnit.manager) {
                forUrl(UrlWrap.wrap(baseActivity.getString(R.string.base_url) + returnUrl))?.apply {
                    launch(baseActivity.actor, clearFlows = true)
                }
            }
        } else {
            onCloseSetPinCode()
        }
    }
}
