/*
 * Opens QrPaymentFlow for a token string, in the same way as the link target. navigate needs a
 * BaseActivity caller. Without an active session it routes an AuthResultCallback through the
 * MiniAppRouter so authorization happens first. Otherwise it filters the configured regex patterns
 * down to keys equal to "token" and starts the flow with a LambdaDispatcher-based callback. Unlike
 * the link target, it has no null check on its payload, because token is non-null.
 */
package qrpayment

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import di.AppComponents as ViewFinder
import app.model4.EnablableItem
import app.navigation3.MiniAppRouter
import app.payment.util.ModelCreator
import session.SessionState
import app.sheet.resolvePresentMode
import app.dispatch5.LambdaDispatcher as TokenPaymentCallback
import app.user.session.UserSession
import app.flow.async.BaseActivity
import kz.garroro.qr_payment.flow.QrPaymentFlow
import kz.garroro.qr_payment.target.QrPaymentTarget

class QrPaymentTokenTarget(
    val token: String,
) : QrPaymentMiniappBase() {

    override fun prepareCallback(actionItem: EnablableItem?): EnablableItem? {
        // Passes null in the position where the link target passes its link.
        return resolvePresentMode(null, null, actionItem)
    }

    override fun navigate(
        caller: Activity,
        openInNewTask: Boolean,
        actionItem: EnablableItem?,
        analyticData: TargetAnalyticData,
        extrasJson: Bundle?,
    ) {
        // Get baseActivity
        val baseActivity = caller as? BaseActivity ?: return

        val userSession = ViewFinder.instance().userSession as UserSession

        // Without an active session, authorize first and continue from the callback
        if (!(userSession.state as SessionState).hasActiveSession()) {
            val miniAppRouter = ViewFinder.instance().miniAppRouter as MiniAppRouter

            val sdkCallback = QrPaymentTarget.AuthResultCallback(
                baseActivity.actor,
                this,
                openInNewTask,
                analyticData,
                prepareCallback(actionItem)
            )

            miniAppRouter.dispatchAction(baseActivity, sdkCallback, analyticData)
            return
        }

        val attributes = getPaymentConfig()
        val pattern = attributes?.map
        // Keys match "token" ignoring case; a missing config or map becomes an empty map through
        // orEmpty.
        val patternMap = if (attributes != null && pattern != null) {
            pattern.filter { (key, _) ->
                key.equals("token", ignoreCase = true)
            }
        } else {
            null
        }

        baseActivity.startFlow(
            QrPaymentFlow::class.java,
            prepareCallback(actionItem),
            openInNewTask,
            "qrPaymentMiniapp",
            TokenPaymentCallback(19, this, patternMap.orEmpty(), analyticData)
        )

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrPaymentTokenTarget> = ModelCreator(25) as Parcelable.Creator<QrPaymentTokenTarget>
    }

    /**
     * Only the token string is parceled, so it is the sole state that survives recreation through
     * CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
    }
}
