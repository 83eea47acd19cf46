package app.deeplink3

import accounts.AccountType
import accounts.CardValidateResponseSerializers
import android.support.v4.media.session.b_2
import app.appsettings.updater.AppConfigManager
import app.callbacks5.MultiCallback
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
import crypto.CipherProvider
import events.EventRepository
import fonts.AccountViewModel
import fonts.CallAction
import fonts.ClickListener2
import fonts.NamedFamily
import injection.ProvisionChecks
import payments.PaymentsSdk
import request.SendType
import androidx.camera.video.internal.encoder.EncodeException
import com.google.firebase.perf.session.SessionManager
import android.graphics.Typeface
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

class ActorDialogs : AccountViewModel,
    CipherProvider,
    EventRepository,
    AccountType {

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(
        transformation: String?,
        provider: Provider?,
    ): Cipher {
        // Without a provider, the JCA picks the first registered provider that supports the
        // transformation.
        return if (provider == null) {
            Cipher.getInstance(transformation)
        } else {
            Cipher.getInstance(transformation, provider)
        }
    }

    override fun createNamed(
        spec: NamedFamily,
        style: CallAction,
        variant: Int,
    ): Typeface? {
        // Pick the family variant that matches the weight range.
        val match3 =
            when (style.weight / 100) {
                in 0..1 -> {
                    spec.name + "-thin"
                }
                in 2..3 -> {
                    spec.name + "-light"
                }
                4 -> {
                    spec.name
                }
                5 -> {
                    spec.name + "-medium"
                }
                in 6..7 -> {
                    spec.name
                }
                in 8..10 -> {
                    spec.name + "-black"
                }
                else -> {
                    spec.name
                }
            }
        // An empty name yields null here, which then falls back to the plain family below.
        val typefaceRegular = if (match3.isNotEmpty()) {
            createTypeface(match3, style, variant)
        } else {
            null
        }
        // A result equal to a system default means the variant family does not exist.
        val typefaceBySDK =
            if (typefaceRegular == null ||
                typefaceRegular == Typeface.create(Typeface.DEFAULT, b_2.o(style, variant)) ||
                typefaceRegular == createTypeface(null, style, variant)
            ) {
                null
            } else {
                typefaceRegular
            }
        val typefaceBySDKExtended =
            typefaceBySDK ?: createTypeface(spec.name, style, variant)
        return typefaceBySDKExtended
    }

    override fun onCallback(multicallback: MultiCallback?) {
    }

    override fun onEncodeError(encodeExceptionCallback: EncodeException?) {
    }

    override fun createDefault(
        style: CallAction,
        variant: Int,
    ): Typeface? {
        return createTypeface(null, style, variant)
    }

    override fun onStart() {
    }

    override fun get(): SessionManager {
        val instance = SessionManager.getInstance()
        ProvisionChecks.checkProvided(instance)
        return instance
    }

    override fun onData(accountInterface: CardValidateResponseSerializers?) {
    }

    companion object {
        // Binary search over newline-separated entries for the labels joined by dots.
        fun binarySearch(
            bytes: ByteArray,
            pathByteArrays: Array<ByteArray>,
            pathIndex: Int,
        ): String? {
            var lo = 0
            var hi = bytes.size

            while (lo < hi) {
                // Step back to the newline before the middle entry.
                var mid = (lo + hi) / 2
                // Reaching -1 means the middle entry is the first one, so it starts at 0.
                while (mid > -1 && bytes[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                var lineLength = 1
                while (bytes[start + lineLength] != '\n'.code.toByte()) {
                    lineLength++
                }

                val end = start + lineLength
                val entryLength = end - start
                var segmentIndex = pathIndex
                var i = 0
                var segmentLim = 0
                var expectDot = false
                var compareResult: Int

                while (true) {
                    val segmentByte: Int
                    if (expectDot) {
                        // 46 is the '.' placed between labels, compared without consuming a label
                        // byte.
                        segmentByte = 46
                        expectDot = false
                    } else {
                        val segment = pathByteArrays[segmentIndex]
                        segmentByte = segment[i].toInt() and 0xFF
                    }
                    // Bytes are compared unsigned, so UTF-8 bytes above 0x7F sort after ASCII.
                    compareResult = segmentByte - (bytes[start + segmentLim].toInt() and 0xFF)
                    if (compareResult != 0) {
                        break
                    }
                    segmentLim++
                    i++
                    if (segmentLim == entryLength) {
                        break
                    }
                    if (pathByteArrays[segmentIndex].size != i) {
                        continue
                    }
                    if (segmentIndex == pathByteArrays.size - 1) {
                        break
                    }
                    ++segmentIndex
                    expectDot = true
                    // Set to -1 because the dot step still increments i, so the next label starts
                    // at 0.
                    i = -1
                }

                // A negative result means the labels sort before this entry, so search the left
                // half. A positive one skips past this entry's newline.
                if (compareResult < 0) {
                    hi = mid
                } else if (compareResult > 0) {
                    lo = end + 1
                } else {
                    // Here one side ran out with all bytes equal. The side with less left sorts
                    // first, and both being zero means an exact match.
                    val entryRemaining = entryLength - segmentLim
                    var segmentRemaining = pathByteArrays[segmentIndex].size - i
                    for (next in segmentIndex + 1 until pathByteArrays.size) {
                        segmentRemaining += pathByteArrays[next].size
                    }
                    when {
                        segmentRemaining < entryRemaining -> {
                            hi = mid
                        }
                        segmentRemaining > entryRemaining -> {
                            lo = end + 1
                        }
                        else -> {
                            return String(bytes, start, entryLength, StandardCharsets.UTF_8)
                        }
                    }
                }
            }
            return null
        }

        fun createTypeface(
            familyName: String?,
            style: CallAction,
            variant: Int,
        ): Typeface? {
            // The shared DEFAULT is returned only when nothing is customised. Any other style or
            // variant builds a new typeface.
            return if (ClickListener2.isSame(variant, 0) &&
                style == CallAction.DEFAULT &&
                (familyName == null || familyName.isEmpty())
            ) {
                Typeface.DEFAULT
            } else {
                val androidStyle = b_2.o(style, variant)
                if (familyName != null && familyName.isNotEmpty()) {
                    Typeface.create(familyName, androidStyle)
                } else {
                    Typeface.defaultFromStyle(androidStyle)
                }
            }
        }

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
            // Without a context, both links become empty strings, so routes never get null here.
            if (deeplinkPay == null) {
                deeplinkPay = ""
            }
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
            // The pay deeplink string is the key for the feature lookup.
            val features = s2pConfig.getFeatures(deeplinkPay)

            var mobPaymentsMiniAppsEnabled =
                ViewUtils.isNotControlType(features.find { it.name == "paymentsRedesignMain" })

            var mobPaymentsRedesignProcessEnabled =
                ViewUtils.isNotControlType(features.find { it.name == "mobPaymentsRedesignProcess" })

            // Null when there is no link, no URI or no path. That is the only case routed by
            // deeplinkSc.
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
                    ActivityFlow(
                        deepLink.getQueryParameter("text"),
                        deeplinkPay, miniApps2pp
                    )
                } else if (deepLink.uri!!.lastPathSegment == "PrintReceiptPdf") {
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
                    // "subscriptions" and "pay" both lead to the same "subscription" screen.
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
                    // Any unmatched segment passes the whole link on. This is the only route that
                    // receives the redesign flag.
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
         * Matching is exact. With duplicate values the first entry wins, and null means no match.
         */
        fun findByValue(value: String): PaymentType? {
            return PaymentType.entries.firstOrNull { value == it.value }
        }

        fun findByCode(code: String): SendType? {
            return SendType.values().firstOrNull { it.code == code }
        }
    }
}
