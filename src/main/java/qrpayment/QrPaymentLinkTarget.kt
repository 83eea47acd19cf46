/*
 * Opens QrPaymentFlow for a deep link. navigate needs a BaseActivity caller and a non-null link.
 * Without an active session it hands an AuthResultCallback to the MiniAppRouter, so authorization
 * runs first and navigation resumes from that callback. Otherwise it keeps the configured regex
 * entries keyed "link" and starts the flow with a LinkPaymentCallback that carries the URL. Only
 * the link is parceled.
 */
package qrpayment

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import di.AppComponents as ViewFinder
import app.chat.model2.DeepLink2
import app.payment.fields.ActionHandler as LinkPaymentCallback
import app.model4.EnablableItem
import app.navigation3.MiniAppRouter
import app.payment.util.ModelCreator
import session.SessionState
import app.sheet.resolvePresentMode
import app.user.session.UserSession
import app.flow.async.BaseActivity
import kz.garroro.qr_payment.flow.QrPaymentFlow
import kz.garroro.qr_payment.target.QrPaymentTarget

class QrPaymentLinkTarget(
    val link: DeepLink2?,
) : QrPaymentMiniappBase() {

    override fun prepareCallback(actionItem: EnablableItem?): EnablableItem? {
        return resolvePresentMode(
            link,
            null,
            actionItem
        )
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

        // A null link ends navigation with no feedback; otherwise its string form is the URL
        // handed to the flow.
        val url = link?.toString() ?: return
        val userSession = ViewFinder.instance().userSession as UserSession

        // Without an active session, authorize first and continue from the callback
        if (!(userSession.state as SessionState).hasActiveSession()) {
            val miniAppRouter = ViewFinder.instance().miniAppRouter as MiniAppRouter

            // The callback keeps this target and the prepared action item, so it has what it needs
            // to continue the navigation.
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
        // Keys match case-insensitively, so "Link" and "LINK" both survive. With no config or no
        // map, orEmpty below passes an empty map rather than null.
        val patternMap = if (attributes != null && pattern != null) {
            pattern.filter { (key, _) ->
                key.equals("link", ignoreCase = true)
            }
        } else {
            null
        }

        // prepareCallback is evaluated again here, separately from the call made for the auth
        // path.
        baseActivity.startFlow(
            QrPaymentFlow::class.java,
            prepareCallback(actionItem),
            openInNewTask,
            "qrPaymentMiniapp",
            LinkPaymentCallback(
                url,
                patternMap.orEmpty(),
                this,
                analyticData,
                3
            )
        )

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrPaymentLinkTarget> = ModelCreator(26) as Parcelable.Creator<QrPaymentLinkTarget>
    }

    /**
     * The parcel holds only the link, so anything else on the object is not carried across.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(link, flags)
    }
}
