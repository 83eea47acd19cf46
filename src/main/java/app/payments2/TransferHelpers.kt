/*
 * Sends transfer requests whose version string depends on a flag and on the URL path. Also builds
 * a ready-made cancelled failure, resolves text through a provider picked by input type, and sorts
 * runtime permission state, including a camera-only variant. component is lateinit, so reading it
 * before assignment throws UninitializedPropertyAccessException. The request helper uses the
 * HttpClient2 held by ComponentHolder and returns an AsyncOperation mapped through a
 * ResponseMapper. The permission helpers combine ContextCompat, ActivityCompat and the denial
 * records kept in AppPreferences.
 */
package app.payments2

import app.transfer.model3.ConversionDetails
import app.transfer.model3.ServerSourceAccount
import app.transfer.model3.ServerTargetAccount
import app.flow.action.ActionBase
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.context.ContextUtils
import app.chat.db.ChatQueries
import app.ui.ClickHandler
import app.miniapp2.MiniAppAuthBinding
import app.di4.ComponentHolder
import password.pdc.DelegateWrapper
import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import app.async.mapResult
import app.net.headers.HttpClient2
import net.jalvovia.HttpResponse2
import app.json.JSObject
import app.holder2.PayloadHolder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.webconfig.AnalyticsHelper
import app.model.limit.Limit
import resources.ResourceStrings
import app.net.AppUtils
import app.net.CurrencyHelper
import app.document.ConfigValueSupplier
import app.model.currency.LoggingHelper
import app.core.SessionStateBinding
import app.deferred2.AsyncOperation
import app.deferred2.ResultWrapper
import kz.garroro.mobile.core.AppPreferences
import app.input.InputType
import app.analytics19.ResponseMapper
import app.ui.widget.WidgetBinder
import app.strings.StringResolver as TextFormatter
import zh.CameraPermission
import zh.PermissionDenied
import zh.PermissionRationale
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.math.BigDecimal

abstract class TransferHelpers {

    companion object {

        // The payments component, the one that holds the web pages' cookie provider
        // (BaseWebPageFragment reads it through PaymentHelpers.getComponent).
        lateinit var component: MiniAppAuthBinding

        @JvmField
        var constructorRef: Constructor<*>? = null

        @JvmField
        var methodRef: Method? = null

        @JvmField
        var secondMethodRef: Method? = null

        @JvmStatic
        fun sendTransferRequest(
            sourceAccount: ServerSourceAccount,
            targetAccount: ServerTargetAccount,
            transferAmount: BigDecimal,
            feeAmount: BigDecimal,
            conversionData: ConversionDetails?,
            transferPurposeCode: String?,
            message: String?,
            requisiteInputMethod: String?,
            requestUrl: String,
            requestParams: Map<String, Any?>?,
            localRequestTimeout: Boolean
        ): AsyncOperation<Any?> {
            // pathSegments splits the path into segments, so contains matches whole segments only.
            // "own-accounts" matches /v1/own-accounts/x but not /v1/own-accounts-x.
            val pathSegments = Uri.parse(requestUrl).pathSegments
            return (ComponentHolder.getInstance().httpClient as HttpClient2).executeAsync<HttpResponse2>(
                        PayloadHolder().apply {
                            // Traced: flag true with an own-accounts segment gives "4.7", and flag
                            // false without a card-to-international segment gives "4.5". The two
                            // other cases give "4.8": flag true without own-accounts, or flag
                            // false with card-to-international.
                            secondary = if (localRequestTimeout && pathSegments.contains("own-accounts")) {
                                OWN_OR_SAME_API_VERSION
                            } else if (!localRequestTimeout && !pathSegments.contains("card-to-international")) {
                                NON_INTER_OR_OWN_SAME_API_VERSION
                            } else {
                                INTER_API_VERSION
                            }
                            setUrl(requestUrl)
                            // The body keys are fixed. requestParams is added only when non-null,
                            // while the other nullable values go to JSObject as they are.
                            primary = JSObject(null as String?).apply {
                                putObject("sourceAccount", sourceAccount)
                                putObject("targetAccount", targetAccount)
                                putDecimal("transferAmount", transferAmount)
                                putDecimal("feeAmount", feeAmount)
                                putObject("conversionData", conversionData)
                                putString("transferPurposeCode", transferPurposeCode)
                                putString("message", message)
                                putString("requisiteInputMethod", requisiteInputMethod)
                                requestParams?.let { put("requestParams", it) }
                            }
                        }.buildRequest(), null
                ).mapResult(ResponseMapper(15))
        }

        private const val INTER_API_VERSION = "4.8"

        private const val OWN_OR_SAME_API_VERSION = "4.7"

        private const val NON_INTER_OR_OWN_SAME_API_VERSION = "4.5"

        /**
         * Error code string carried by the cancelled failure built below.
         */
        private const val CAN_TYPE_SIZE_TOO_LARGE = "#CANCELED"

        @JvmStatic
        fun cancelledResult(): AsyncOperation<Any?> {
            // Combines ErrorType.SYSTEM, the "#CANCELED" code and a localized message read through
            // ContextUtils.context. The cast throws if that context is null.
            val failure = Failure<Any?>(
                AsyncError(
                    ErrorType.SYSTEM,
                    CAN_TYPE_SIZE_TOO_LARGE,
                    ResourceStrings.getString(ContextUtils.context as Context, 2131952075)
                )
            )
            // Returned already holding the failure, with no request sent.
            return ResultWrapper<Any?>(failure)
        }

        @JvmStatic
        fun formatMessage(
            context: Context,
            sections: String,
            type: InputType
        ): String {
            // The provider is chosen by ordinal, so reordering the InputType constants changes
            // which provider formats a type. Ordinals 0 to 7 are covered, and any higher one
            // throws NoWhenBranchMatchedException.
            val provider: TextFormatter = when (type.ordinal) {
                0 -> CurrencyHelper(5)
                1 -> DelegateWrapper(type = 27)
                2 -> Limit(5)
                3 -> LoggingHelper(5)
                4 -> AppUtils(5)
                5 -> ConfigValueSupplier(5)
                6 -> WidgetBinder(6)
                7 -> ClickHandler(type = 28, marker = 0.toByte())
                else -> throw NoWhenBranchMatchedException()
            }
            return provider.resolveString(context, sections)
        }

        @JvmStatic
        fun getPayloadHolder(): ChatQueries {
            // Throws NullPointerException while AnalyticsHelper.navigator is null.
            return AnalyticsHelper.navigator!!
        }

        @JvmStatic
        fun isPermissionGranted(activity: Activity, permission: String): Boolean {
            // 0 is PackageManager.PERMISSION_GRANTED.
            return ContextCompat.checkSelfPermission(activity, permission) == 0
        }

        @JvmStatic
        fun isPermissionDenied(permission: String, activity: FragmentActivity): Boolean {
            // Same test as PaymentHelpers.isPermissionDenied, with the parameters in the opposite
            // order. It returns true unless a rationale is due and a denial is recorded.
            return (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                    || !AppPreferences.isPermissionDenied(permission))
        }

        @JvmStatic
        fun checkCameraPermissionState(activity: FragmentActivity): ActionBase {
            // Uses the same three-way split as PaymentHelpers.checkPermissionState, fixed to the
            // camera permission. It returns the zh state objects typed as ActionBase.
            return if (isPermissionGranted(activity, "android.permission.CAMERA")) {
                CameraPermission
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")
                && !AppPreferences.isPermissionDenied("android.permission.CAMERA")
            ) {
                PermissionDenied
            } else {
                PermissionRationale
            }
        }
    }
}
