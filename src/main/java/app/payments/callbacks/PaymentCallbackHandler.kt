/*
 * Drives three request flows, picked by `variant`, through one lifecycle: `run` starts the flow,
 * `onActivityResult` and `onResult` take its outcomes, and `saveState`/`restoreState` carry it
 * across recreation. Variant 0 opens the app notification settings and then switches a
 * notification subscription or refreshes push state. Variant 1 opens a transfers route from a deep
 * link and maps a string result onto a JS bridge action. Variant 2 checks location settings and
 * reports an outcome object to the hosting `BaseActivity`. The three untyped fields are cast to a
 * different type in each variant, so a field set for one variant breaks every other.
 */
package app.payments.callbacks

import app.common.DispatchingCallback
import app.request.AbstractRequest
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.dispatch2.SwitchedAction
import quaribex.PushComponentHolder
import payments.PaymentsSdk
import app.flow.async.BaseActivity
import analytics9.TargetAnalyticData
import app.barcode.NotificationType
import app.location.ScreenBinding
import app.analytics.db.LocationPointCallback
import app.jsbridge.JsBridgeAction
import app.bridge2.JSData
import bridge.JsHost
import app.transfers.redesign.EntryType
import geo.Origin
import geo.Unknown
import geo.Unset
import app.location.Interrupted
import app.model.currency.TransfersRouter
import app.chat.model2.DeepLink2
import app.chat.model2.AppUtils
import app.call.status.UiHelpers
import androidx.core.os.bundleOf
import app.sheet.EventDeleter
import app.di8.ComponentHolder
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * The same instance is reused for all of its lifecycle callbacks, so every callback switches on
 * `variant` before it touches the shared fields.
 */
class PaymentCallbackHandler : AbstractRequest {

    /**
     * Builds the location flow (variant 2) around a completion callback.
     */
    constructor(actor: ActorContextElement?, onCompleteCallback: Function1<*, *>) : super(actor) {
        variant = 2
        controlledId = onCompleteCallback
        // If the actor is null, the binding is built with a null host.
        notificationType = ScreenBinding((actor as ActivityTaskScheduler?)?.findAppCompatHost())
        // The location callback is given this handler, so location answers come back to this
        // instance.
        toChangeState = LocationPointCallback(this)
    }

    // Selects which callback flow this instance serves; the three fields below change meaning with it.
    val variant: Int

    /**
     * Used for variants 0 and 1, where all three fields stay null until the caller sets them or
     * `restoreState` fills them.
     */
    constructor(actor: ActorContextElement?, type: Int) : super(actor) {
        variant = type
    }

    /**
     * Variant 0 holds an Int micro-app id, variant 1 a deep-link String, and variant 2 the
     * completion callback.
     */
    var controlledId: Any? = null

    /**
     * Variant 0 holds a `NotificationType`, variant 1 the first restored `JsBridgeAction`, and
     * variant 2 the `ScreenBinding`.
     */
    var notificationType: Any? = null

    /**
     * Variant 0 holds a Boolean subscribe flag, variant 1 the `JsBridgeAction` that `onResult`
     * reports to, and variant 2 the `LocationPointCallback`.
     */
    var toChangeState: Any? = null

    /**
     * Variant 0 reacts to any request code. Variant 2 reacts only to 1023.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (variant) {
            0 -> {
                // Both branches end by delivering `Unit` to the task host, so the caller is
                // released whether or not the user is logged in.
                if (PaymentsSdk.getComponent().miniAppRouter.hasLoggedIn) {
                    // The switch happens only when all three values are present and the current
                    // flow is a `PaymentProcessFlow`. Otherwise nothing is toggled.
                    val microAppId = controlledId as Int?
                    val notificationType = this.notificationType as NotificationType?
                    val subscribing = toChangeState as Boolean?

                    if (microAppId != null && notificationType != null && subscribing != null) {
                        ((actor as ActivityTaskScheduler?)?.findTaskHost() as SingleActivity?)?.currentFlow
                            ?.let { it as? PaymentProcessFlow }
                            ?.switchNotificationState(microAppId, subscribing, notificationType)
                    }
                } else {
                    PaymentsSdk.getComponent()
                    // Without a login, only the push state is refreshed.
                    PushComponentHolder.updatePushState(PushComponentHolder.getInstance())
                }
                (actor as ActivityTaskScheduler?)?.findTaskHost()?.deliverResult(Unit, platformKey)
            }

            2 -> {
                // If there is no host or no base activity, the handler returns without delivering
                // a result.
                val activity = (actor as ActivityTaskScheduler?)?.findAppCompatHost() ?: return
                val component = EventDeleter.findBaseActivity(activity) ?: return
                // Any other request code falls through and nothing happens.
                if (requestCode == 1023) {
                    // On OK the settings check runs again with the same callback. Any other result
                    // code delivers `Unknown.INSTANCE` and ends the flow.
                    if (resultCode == Activity.RESULT_OK) {
                        (notificationType as ScreenBinding)
                            .checkLocationSettings(toChangeState as LocationPointCallback)
                    } else {
                        (component as BaseActivity).deliverResult(Unknown.INSTANCE, platformKey)
                    }
                    return
                }
            }

            else -> return
        }
    }

    /**
     * `onResult` is the outcome path for variants 1 and 2. Variant 0 ignores it.
     */
    override fun onResult(result: Any?) {
        when (variant) {
            0 -> return
            1 -> {
                val creator = EntryType.CREATOR
                // A null or non-String result throws a cast exception. A string other than the
                // three listed is ignored.
                when (result as String) {
                    "Success" ->
                        (toChangeState as JsBridgeAction?)?.succeed()

                    "Failed" ->
                        (toChangeState as JsBridgeAction?)?.fail()

                    "Canceled" ->
                        (toChangeState as JsBridgeAction?)?.cancel()
                }
            }

            else -> {
                // Any variant other than 0 and 1 expects a location outcome (geo.Location2) and
                // hands it off as a posted task, not inline.
                val granted = result as geo.Location2
                (actor as ActivityTaskScheduler?)?.postTask(SwitchedAction(12, this, granted))
            }
        }
    }

    /**
     * Rebuilds the variant's fields from the keys that `saveState` writes.
     */
    override fun restoreState(actor: ActorContextElement, state: Bundle) {
        when (variant) {
            0 -> {
                super.restoreState(actor, state)

                // `Bundle.getInt` gives 0 and `getBoolean` gives false when a key is absent, so
                // after a restore variant 0 never sees nulls.
                controlledId = state.getInt("kz.garroro.mobile.payments.common.callbacks#ControlledId")
                // Falls back to `PUSH` when `fromValue` yields null.
                notificationType =
                    NotificationType.fromValue(
                        state.getString("kz.garroro.mobile.payments.common.callbacks#NotificationType"),
                    ) ?: NotificationType.PUSH
                toChangeState = state.getBoolean("kz.garroro.mobile.payments.common.callbacks#ToChangeState")
            }

            // Rebuilds both JS bridge actions from their saved parcels.
            1 -> {
                this.actor = actor
                val currentFragment =
                    (actor as ActivityTaskScheduler).fragment
                val jsHostFragment = currentFragment as? JsHost

                val jsData = state.getParcelable<JSData>("kz.garroro.mobile.OpenTransfersShortcutJsHandler#JS_DATA")
                // The first action, and its result listener, are created only when the current
                // fragment is a `JsHost`.
                jsHostFragment?.let {
                    notificationType = JsBridgeAction(actor, jsData, it, 5)
                    // `controlledId` is not restored here. On a fresh instance the listener
                    // therefore uses the default key "successTransfer".
                    registerResultListener()
                }

                this.actor = actor
                val secondFragment =
                    (actor as ActivityTaskScheduler).fragment
                val secondHostFragment = secondFragment as? JsHost

                val parcelable =
                    state.getParcelable<JSData>(
                        "kz.garroro.mobile.common_webview.jshandlers.OpenTransfersShortcut#JsData",
                    )

                // Built even when the fragment is not a `JsHost`. `onResult` reports to this
                // action.
                toChangeState = JsBridgeAction(actor, parcelable, secondHostFragment, 5)
            }

            else -> {
                super.restoreState(actor, state)
            }
        }
    }

    /**
     * Writes what `restoreState` reads, under the same keys.
     */
    override fun saveState(state: Bundle) {
        when (variant) {
            // Each field is written only when it is non-null, so absent keys fall back to the
            // defaults handled in `restoreState`.
            0 -> {
                (controlledId as Int?)?.let {
                    state.putInt("kz.garroro.mobile.payments.common.callbacks#ControlledId", it)
                }
                (notificationType as NotificationType?)?.let {
                    state.putString("kz.garroro.mobile.payments.common.callbacks#NotificationType", it.value)
                }
                (toChangeState as Boolean?)?.let {
                    state.putBoolean("kz.garroro.mobile.payments.common.callbacks#ToChangeState", it)
                }
            }

            // The parcel may be null when no action exists, and `putParcelable` stores null in
            // that case.
            1 -> {
                val jsBridgeAction = notificationType as JsBridgeAction?
                state.putParcelable(
                    "kz.garroro.mobile.OpenTransfersShortcutJsHandler#JS_DATA",
                    jsBridgeAction?.jsData,
                )
                val openTransfersShortcut = toChangeState as JsBridgeAction?
                state.putParcelable(
                    "kz.garroro.mobile.common_webview.jshandlers.OpenTransfersShortcut#JsData",
                    openTransfersShortcut?.jsData,
                )
            }

            else -> {
                // For the location flow, saving state ends the request: location updates stop and
                // `Interrupted` is delivered instead of any result.
                val activity = (actor as ActivityTaskScheduler?)?.findAppCompatHost() ?: return
                val component = EventDeleter.findBaseActivity(activity) ?: return
                (notificationType as ScreenBinding).stopLocationUpdates()
                (component as BaseActivity).deliverResult(Interrupted, platformKey)
            }
        }
    }

    /**
     * Entry point that starts the selected flow.
     */
    override fun run() {
        when (variant) {
            0 -> {
                (actor as ActivityTaskScheduler?)?.findTaskHost()?.let { activity ->
                    val intent = Intent().apply {
                        // The settings screen returns through `onActivityResult` with request code
                        // 16.
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        // If the application cast yields null, the package extra is null.
                        val context: Context? = ComponentHolder.getComponent().application as GarroroKzApp?
                        putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
                    }
                    activity.startActivityForResult(intent, 16)
                }
            }

            1 -> {
                val appCompatHost = (actor as ActivityTaskScheduler?)?.findTaskHost() ?: return
                // Without a deep-link string in `controlledId`, nothing opens.
                val deepLink = controlledId as String? ?: return
                val uri = Uri.parse(deepLink)
                val deepLink2 = DeepLink2(uri)

                // The route comes from the parsed deep link, with a null second argument.
                val route = TransfersRouter.buildRoute(deepLink2, null)

                // `target` stays null when there is no fragment or flow.
                val target = (actor as ActivityTaskScheduler?)?.fragment?.flow
                    ?.let { kk.callerModeOf(it) }

                // The extra bundle marks the opened screen with the `JS_RETURN_CALLBACK` key and
                // the same string as its value.
                route.open(
                    appCompatHost,
                    false,
                    target,
                    TargetAnalyticData(),
                    bundleOf(Pair("JS_RETURN_CALLBACK", "JS_RETURN_CALLBACK")),
                )
            }

            else -> {
                (notificationType as ScreenBinding)
                    .checkLocationSettings(toChangeState as LocationPointCallback)
            }
        }
    }

    /**
     * Waits for a fragment result on the parent fragment manager of the current fragment, for as
     * long as the host activity's lifecycle lasts.
     */
    fun registerResultListener() {
        val activity = (actor as ActivityTaskScheduler?)?.findAppCompatHost() ?: return
        val fragment: Fragment = (actor as ActivityTaskScheduler?)?.fragment ?: return
        val fragmentManager = fragment.parentFragmentManager
        val deepLink = controlledId as String?

        val resultKey = deepLink?.let { AppUtils.parseDeepLink(it).getQueryParameter("resultKey") }
            ?: "successTransfer"

        // The fragment manager keeps one listener per key, so registering again with the same key
        // replaces the earlier listener.
        fragmentManager.setFragmentResultListener(
            resultKey,
            activity,
            DispatchingCallback(this, 18),
        )
    }

    /**
     * Ends the location flow with `Unset.INSTANCE`, stopping updates first as `saveState` does.
     */
    fun reportResult() {
        val appCompatHost = (actor as ActivityTaskScheduler?)?.findAppCompatHost() ?: return
        val component = EventDeleter.findBaseActivity(appCompatHost) ?: return
        (notificationType as ScreenBinding).stopLocationUpdates()
        (component as BaseActivity).deliverResult(Unset.INSTANCE, platformKey)
    }
}
