/*
 * Turns a payments deep link into a mini-app route object, and looks up payment and send types by
 * their string keys. resolveDeepLink reads two deep-link strings from the actor's Android context
 * resources, using empty strings when there is no context. It then reads two feature flags from
 * the app config features fetched for the payment deep-link string. It picks the route class by
 * the link URI's last path segment and hands each route the two strings, plus the mini-apps flag
 * for most routes. Both lookups scan enum entries in declaration order and return null when
 * nothing matches.
 */
package app.deeplink3

import app.appsettings.updater.AppConfigManager
import app.chat.model2.DeepLink2
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.flow.callbacks.ActivityFlow
import app.flow.callbacks.BarcodeRoute
import app.flow.callbacks.ConfirmMiniAppRoute
import app.flow.callbacks.DeepLinkMiniApp
import app.flow.callbacks.MiniAppBase
import app.flow.callbacks.MiniAppCallbackRoute
import app.flow.callbacks.PdfFlow
import app.flow.callbacks.ReceiptFlow
import app.flow.callbacks.SimpleMiniAppRoute
import app.flow.callbacks.TicketPaymentAuthParams
import app.payment.model.PaymentType
import app.ui.util.ViewUtils
import events.EventRepository
import payments.PaymentsSdk
import request.SendType

/**
 * The payments deep-link resolver and the payment and send type lookups; its R8-merged library roles
 * (Tink cipher factory, Compose typefaces, CameraX no-op encoder callback, Firebase Performance
 * session manager provider, OkHttp public suffix lookup) are split out beside it.
 */
class ActorDialogs : EventRepository {

    companion object {

        fun resolveDeepLink(
            deepLink: DeepLink2?,
            deeplinkSc: String?,
            actor: ActorContextElement,
        ): MiniAppBase {
            var miniApps2pp: String?
            var deeplinkPay: String?
            val activityScheduler = actor as ActivityTaskScheduler
            val context = activityScheduler.getContextOrNull()
            deeplinkPay = if (context == null) {
                null
            } else {
                context.getString(R.string.payment_sc_deeplink)
            }
            // Without a context the string becomes empty rather than null, so every route
            // constructor below receives a non-null value.
            if (deeplinkPay == null) {
                deeplinkPay = ""
            }
            // The context is fetched a second time here, and a missing one gets the same
            // empty-string fallback for the second deep-link string.
            val context2 = activityScheduler.getContextOrNull()
            miniApps2pp = if (context2 == null) {
                null
            } else {
                context2.getString(R.string.payment_sc_miniapp2_deeplink)
            }
            if (miniApps2pp == null) {
                miniApps2pp = ""
            }

            var s2pConfig = PaymentsSdk.getComponent().appConfig as AppConfigManager
            // The feature list is keyed by the payment deep-link string, which is empty whenever
            // no context was available.
            val features = s2pConfig.getFeatures(deeplinkPay)

            // The feature named paymentsRedesignMain feeds the mini-apps flag; find passes null to
            // isNotControlType when no feature has that name.
            var mobPaymentsMiniAppsEnabled =
                ViewUtils.isNotControlType(features.find { it.name == "paymentsRedesignMain" })

            var mobPaymentsRedesignProcessEnabled =
                ViewUtils.isNotControlType(features.find { it.name == "mobPaymentsRedesignProcess" })

            // This is non-null only when deepLink, its uri and the segment are all non-null, which
            // the later !! assertions rely on.
            val lastPathSegment = deepLink?.uri?.lastPathSegment
            val miniApp =
                if (lastPathSegment == null) {
                    MiniAppCallbackRoute(
                        deeplinkSc,
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink!!.uri!!.lastPathSegment ==
                    "_search"
                ) {
                    // A segment of "_search" routes to ActivityFlow with the link's "text" query
                    // parameter, which may be null when absent.
                    ActivityFlow(
                        deepLink.getQueryParameter("text"),
                        deeplinkPay, miniApps2pp
                    )
                } else if (deepLink.uri!!.lastPathSegment == "PrintReceiptPdf") {
                    // The PDF, receipt, barcode and ticket routes receive the whole link as its
                    // string form rather than the parsed object.
                    PdfFlow(
                        deepLink.toString(),
                        deeplinkPay,
                        miniApps2pp
                    )
                } else if (deepLink.uri!!.lastPathSegment == "receipt") {
                    ReceiptFlow(
                        deepLink
                            .toString(),
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink.uri!!.lastPathSegment ==
                    "barcode"
                ) {
                    BarcodeRoute(deepLink.toString(), deeplinkPay, miniApps2pp)
                } else if (deepLink.uri!!.lastPathSegment == "history") {
                    // Some segments are passed through by name, but "subscription",
                    // "subscriptions" and "pay" all collapse to "subscription". For example, a
                    // link ending in "/pay" yields MiniAppCallbackRoute("subscription", ...).
                    MiniAppCallbackRoute(
                        "history",
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink.uri!!.lastPathSegment ==
                    "subscription"
                ) {
                    MiniAppCallbackRoute(
                        "subscription",
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink.uri!!.lastPathSegment == "subscriptions") {
                    MiniAppCallbackRoute(
                        "subscription",
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink.uri!!.lastPathSegment ==
                    "all"
                ) {
                    MiniAppCallbackRoute(
                        "all",
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink!!.uri!!.lastPathSegment == "pay") {
                    MiniAppCallbackRoute(
                        "subscription",
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink.uri!!.lastPathSegment == "parkingGeoService") {
                    // The two geo-service routes get no data from the link itself, only the two
                    // deep-link strings and the mini-apps flag.
                    SimpleMiniAppRoute(
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink.uri!!.lastPathSegment == "evChargingGeoService") {
                    ConfirmMiniAppRoute(
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled
                    )
                } else if (deepLink.uri!!.lastPathSegment == "ticket") {
                    TicketPaymentAuthParams(
                        deepLink.toString(),
                        deeplinkPay, miniApps2pp
                    )
                } else {
                    // Any other segment falls through to here, the only branch that passes the
                    // DeepLink2 object and the redesign-process flag.
                    DeepLinkMiniApp(
                        deepLink,
                        deeplinkPay,
                        miniApps2pp,
                        mobPaymentsMiniAppsEnabled,
                        mobPaymentsRedesignProcessEnabled
                    )
                }
            return miniApp
        }

        /**
         * The match is exact and case-sensitive, and the first declared entry wins if two share a
         * value. For example, an unknown string returns null.
         */
        fun findByValue(value: String): PaymentType? {
            return PaymentType.entries.firstOrNull { value == it.value }
        }

        /**
         * Works like findByValue but compares each SendType's code, returning null when no code
         * equals the argument.
         */
        fun findByCode(code: String): SendType? {
            return SendType.values().firstOrNull { it.code == code }
        }
    }
}
