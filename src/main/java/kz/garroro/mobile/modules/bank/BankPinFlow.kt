/*
 * Runs a PIN-setting flow for a bank product: init stores the inputs, then start pushes the
 * set-PIN screen and arms a timer that closes the flow when it fires. Success cancels the timer
 * and pushes the success screen, and onFinish then opens the navigator resolved from the return
 * URL, or closes the flow if there is none. The deadline is kept in uptime milliseconds so that
 * onRestoreState can work out how much time is left. init must run before start, because start
 * reads timeout.
 */
package kz.garroro.mobile.modules.bank

import android.os.Bundle
import android.os.SystemClock

import fk.AppHolder

import go.AnalyticData
import go.AnalyticsParameters

import app.flow.base.BaseFlow

import hm.UrlParser

import io.NoopTimer
import io.Timer

import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R

import kk.FlowUtils

import logging.Logger as FlowLogger

import v30.ActorHost
import v30.FlowActivityHost

internal class BankPinFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(tag, flowManager, activity) {

    companion object {
        private const val ARG_SIMPLE_ID = "kz.garroro.mobile.webpage.BankPinActivity#simpleId"
        private const val ARG_RETURN_LABEL = "kz.garroro.mobile.webpage.BankPinActivity#returnLabel"
        private const val ARG_RETURN_URL = "kz.garroro.mobile.webpage.BankPinActivity#returnUrl"
        private const val ARG_TIMER_DEADLINE = "kz.garroro.mobile.webpage.BankPinActivity#timerDeadLine"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.webpage.BankPinActivity#analyticsData"
    }

    /**
     * The cast throws ClassCastException if the activity does not implement FlowActivityHost.
     */
    override val flowActivity: FlowActivityHost = activity as FlowActivityHost
    override val logger: FlowLogger by lazy { createLogger() }

    override var miniAppName: String = flowActivity.getString(R.string.bank_miniapp_name)

    private var timer: Timer = NoopTimer

    var productName: String? = null
    var simpleId: Int? = null
    var returnLabel: String? = null

    private var returnUrl: String? = null

    var analyticsData: AnalyticsParameters? = null
    /**
     * Absolute SystemClock.uptimeMillis value at which the timer expires; it stays 0 until start
     * runs.
     */
    private var deadline: Long = 0L
    private var timeout = 0L

    // region target analytics params
    override var targetAnalyticData: AnalyticData = AnalyticData(moduleName, navigationItemId = moduleName)
    // endregion

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)

        // simpleId is written only when it is non-null.
        simpleId?.let { state.putInt(ARG_SIMPLE_ID, it) }
        state.putString(ARG_RETURN_LABEL, returnLabel)
        state.putLong(ARG_TIMER_DEADLINE, deadline)
        state.putString(ARG_RETURN_URL, returnUrl)
        state.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)

        // getInt yields 0 when the key is absent, so a simpleId that was null before saving comes
        // back as 0.
        simpleId = state.getInt(ARG_SIMPLE_ID)
        returnLabel = state.getString(ARG_RETURN_LABEL)
        returnUrl = state.getString(ARG_RETURN_URL)
        deadline = state.getLong(ARG_TIMER_DEADLINE)
        analyticsData = state.getParcelable(ARG_ANALYTICS_DATA)
        // Remaining time is recomputed from the saved deadline; for example, a deadline of 50000
        // at uptime 45000 gives 5000 ms, and a deadline already passed gives a negative value.
        timeout = deadline - SystemClock.uptimeMillis()
    }

    fun init(
        simpleId: Int?,
        timeout: Long,
        returnLabel: String?,
        returnUrl: String?,
        analyticsParameters: AnalyticsParameters,
        productName: String?
    ) {
        this.simpleId = simpleId
        this.timeout = timeout
        this.returnLabel = returnLabel
        analyticsData = analyticsParameters
        this.productName = productName
        this.returnUrl = returnUrl
    }

    fun onSetPinCodeSuccess() {
        // The timer is replaced with NoopTimer so that later cancel calls in onFinish or
        // onCloseSetPinCode act on the no-op timer.
        timer.cancel()
        timer = NoopTimer
        flowManager.execute { it.push(BankPinSuccessScreen(this)) }
    }

    fun onCloseSetPinCode() {
        timer.cancel()
        timer = NoopTimer
        flowManager.execute { it.finish() }
    }

    fun onFinish() {
        timer.cancel()
        timer = NoopTimer

        // The local copy lets the mutable property be smart-cast to non-null.
        val returnUrl = returnUrl
        if (returnUrl != null) {
            val serviceLocator = AppHolder.component()
            val baseUrl = AppHolder.component().hostProvider.baseUrl()
            val destination = UrlParser.parse(baseUrl, returnUrl)
            val navigator = serviceLocator.navigatorResolver.resolve(destination)
            // If no navigator resolves the URL, nothing happens and the flow stays open.
            if (navigator != null) {
                navigator.open(
                    flowActivity,
                    true,
                    FlowUtils.tagOf(this),
                    targetAnalyticData
                )
            }
        } else {
            onCloseSetPinCode()
        }
    }

    fun start(
        analyticData: AnalyticData
    ) {
        targetAnalyticData = analyticData

        flowManager.execute { it.push(BankPinSetScreen(this)) }

        // The deadline is recorded at arming time so that onSaveState can persist it.
        deadline = SystemClock.uptimeMillis() + timeout
        // The actor is cast to ActorHost to start the timer; when it expires, the flow closes the
        // same way as a user close.
        timer = (flowActivity.actor as ActorHost).startTimer(timeout) {
            onCloseSetPinCode()
        }
    }

    private fun createLogger(): FlowLogger {
        return FlowLogger.of(this)
    }
}
