/*
 * Turns a source object and a step number into a deferred value or action, run each time invoke is
 * called. Steps 5 to 16 read JSON parameters from a bridge action and build a value from them.
 * Steps 1, 2, 19, 21, 24 and 26 cause a side effect and return Unit. Steps 12, 27, 28 and the
 * fallback branch build strings. Every call repeats the work, so a stateful step such as 19
 * changes its counter again on each call.
 */
package app.core.auth

import actions.model.Cancellable
import analytics9.AuthMethod
import analytics9.TargetAnalyticData
import android.widget.FrameLayout
import aws.AwsManager
import app.badges.actions.AlipayBinding
import app.cache6.FileCacheUtils
import app.analytics.event3.AnalyticsPayload
import app.camera.CameraCharacteristicsUtil
import app.camera.NetworkInfoProvider
import auth.AuthChallenge
import auth.AuthChallengeBundle
import app.comments.MessengerPopupMenuDialog
import app.entrance2.EntranceFragment
import app.entrance2.FingerprintSet
import app.entrance.handlers.EntranceFragment as EntranceStartFragment
import app.analytics12.AnalyticsEvent
import java.util.concurrent.atomic.AtomicInteger
import bridge.jsaction.ActorJsAction
import bridge.jsaction.AppIdCount
import bridge.jsaction.BadgeJsAction
import app.jsbridge.JsBridgeAction
import app.webview.jshandlers.GroupAccessJsHandler
import app.json.JSObject
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.entrance.internal.v2.viewmodel.EntranceViewModelFactory
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.web.webview.flow.DravoLixFlow3
import app.qr.deeplink.LaunchUrlParcel
import app.notify.LoginInfo
import app.webview.jshandlers.JsHandler as NotifyJsAction
import app.analytics.payments.PaymentsEvent
import app.payment.request.PendingAction
import app.ui.binding2.PhoneEntryBinding
import app.model9.DeviceContext
import app.scenario.ResultStatus
import app.util.compose.ContextUtils
import app.security.settings.CropImageFragment
import app.security.settings.SettingsFlowFragment
import app.events3.ScreenEvent
import collections.immutable.ValueHolder
import app.storage3.FileStore
import app.feature.support.SupportHolder
import supportdata.SupportInteractor
import helpers.Strings
import app.webbridge.WebBridgeAction
import app.dravolix.DravoLixTarget
import wrappers.ServiceWrapper

/**
 * If source is not the type a step casts to, invoke throws ClassCastException, so each step number
 * must be paired with a matching source.
 */
class DeferredValueProvider(
    val source: Any?,
    val step: Int,
) : Function0<Any?> {

    // Each step reads its value from the source object in its own way
    override fun invoke(): Any? {
        when (step) {
            0 -> {
                // A null source passes through as null, because the cast is to a nullable type.
                return source as FrameLayout?
            }
            1 -> {
                (source as CropImageFragment).onEvent(ScreenEvent)
                return Unit
            }
            2 -> {
                val flow = (source as SettingsFlowFragment).flow
                // With no flow attached, nothing is confirmed and Unit is still returned.
                if (flow != null) flow.onFingerprintSetConfirm(ResultStatus.CANCELLED)
                return Unit
            }
            3 -> {
                return PaymentMainFlow.provideValue(source as PaymentMainFlow)
            }
            4 -> {
                return DravoLixFlow3.provideValue(source as DravoLixFlow3)
            }
            5 -> {
                // A null jsData sends a null jsonParams into JSObject.
                val jSData = (source as NotifyJsAction).jsData
                val json = JSObject(jSData?.jsonParams)

                return AnalyticsEvent(
                    json.getString2("event"),
                    json.getStringMap("parameters")
                )
            }
            6 -> {
                val json = JSObject((source as NotifyJsAction).jsData?.jsonParams)
                return LoginInfo(json.getString2("login"))
            }
            7 -> {
                return JSObject((source as NotifyJsAction).jsData?.jsonParams).getString2("url")
            }
            8 -> {
                val json = JSObject((source as NotifyJsAction).jsData?.jsonParams)
                val login = json.getString2("login")
                val processId = json.getStringOpt("processId")
                // The processId key is optional while login is read with getString2, and each
                // element of authMethods is built by the challenge factory.
                val challenges = json.getSafeObjectArray("authMethods", AuthChallenge.CHALLENGE_FACTORY as (JSObject) -> AuthChallenge)

                return AuthChallengeBundle(login, processId, challenges)
            }
            9 -> {
                return JSObject((source as ActorJsAction).jsData?.jsonParams).getStringOpt("currentPage")
            }
            10 -> {
                val json = JSObject((source as WebBridgeAction).jsData?.jsonParams)
                val successCallback = json.getStringOpt("successCallback")
                val cancelCallback = json.getStringOpt("cancelCallback")
                // Missing analyticsParams or analyticsEvents become empty collections, and both
                // are copied into new mutable collections before they are passed on.
                val analyticsParams = json.getStringMapSafe("analyticsParams") ?: emptyMap()
                val analyticsEvents = json.getStringArrayOpt("analyticsEvents") ?: emptyList()

                return AnalyticsPayload(successCallback, cancelCallback, analyticsEvents.toMutableList(), analyticsParams.toMutableMap())
            }
            11 -> {
                return JSObject((source as BadgeJsAction).jsData?.jsonParams).getString2("appId")
            }
            12 -> {
                // For example, a source of 5 gives "count = 5", and a null source gives "count =
                // null".
                return "count = ${source as Int?}"
            }
            13 -> {
                return JSObject((source as ActorJsAction).jsData?.jsonParams).getString2("height")
            }
            14 -> {
                val json = JSObject((source as GroupAccessJsHandler).jsData?.jsonParams)

                // Both appId and count come from the same JSON object; count is read with getInt.
                return AppIdCount(
                    json.getString2("appId"),
                    json.getInt("count")
                )
            }
            15 -> {
                return LaunchUrlParcel(JSObject((source as JsBridgeAction).jsData?.jsonParams).getString2("launchUrl"))
            }
            16 -> {
                val factory = PendingAction.factory
                // The factory result is cast to PendingAction, so a factory returning any other
                // type throws here.
                return factory.invoke(JSObject((source as JsBridgeAction).jsData?.jsonParams)) as PendingAction
            }
            17 -> {
                return NetworkInfoProvider((source as CameraCharacteristicsUtil).context)
            }
            19 -> {
                val binding = source as AlipayBinding
                val counter = binding.counter as AtomicInteger
                // Each call uses up one count. With the counter at 1, the call leaves 0 and passes
                // 0 to the callback. With the counter at 0, the call leaves -1, so the cancellable
                // is cancelled and the counter is reset to 0. Every later call then cancels again.
                val remaining = counter.decrementAndGet()
                if (remaining >= 0) {
                    (binding.callback as (Int) -> Unit).invoke(remaining)
                } else {
                    (binding.cancellable as Cancellable).cancel()
                    counter.set(0)
                }
                return Unit
            }
            20 -> {
                // A null context gives a null result. A context that is not a GarroroKzApp throws.
                return ((source as FileStore).context as GarroroKzApp?)?.let {
                    FileCacheUtils.getCacheDir(it, "transfers/ds_main")
                }
            }
            21 -> {
                val fragment = source as EntranceFragment
                val flow = fragment.flow
                // The biometrics analytics event is logged before the fingerprint handler runs,
                // and both are skipped when the fragment has no flow.
                flow?.entranceAnalyticsLogger?.log(PaymentsEvent(12, AuthMethod.BIOMETRICS))

                // The flow is read again here instead of reusing the local value.
                fragment.flow?.onFingerprintSet(FingerprintSet.INSTANCE, fragment)
                return Unit
            }
            22 -> {
                // The service wrapper comes from the first component lookup and the AWS manager
                // from the second.
                val component = ContextUtils.getAppComponent()
                val otherComponent = ContextUtils.getAppComponent()
                val payload = (source as SupportHolder).payload as TargetAnalyticData?
                val wrapper = component.wrapper as ServiceWrapper
                val awsManager = otherComponent.awsManager as AwsManager

                return SupportInteractor(wrapper, awsManager, payload, 8)
            }
            23 -> {
                return EntranceViewModelFactory((source as EntranceStartFragment).flow)
            }
            24 -> {
                (source as PhoneEntryBinding).submitButton.performClick()

                return Unit
            }
            25 -> {
                return (source as ValueHolder).delegate.current()
            }
            26 -> {
                (source as MessengerPopupMenuDialog).dismiss()

                return Unit
            }
            27 -> {
                // The entry is split into key and value. For example, key "a" and value 1 give "a
                // = 1 \n", with a space before the newline.
                val (key, value) = source as Map.Entry<*, *>
                return "$key = $value \n"
            }
            28 -> {
                // The context is formatted with its toString, so a null source gives "push report
                // sent: null".
                return "push report sent: ${source as DeviceContext?}"
            }
            else -> {
                // Step 18, any step above 28 and any negative step all land here.
                return Strings.concat("starting DravoLixTarget3: ", (source as DravoLixTarget).targetId)
            }
        }
    }
}
