/*
 * A JavaScript-bridge handler whose four public constructors each fix a kind together with the
 * target and payload that kind's branch of execute casts back. Kind 0 pairs a BaseFragment with
 * the mini-app config. Kind 1 pairs a BaseFragment with the actor. Kind 2 pairs the actor with a
 * SelectionHolder from the secondary Koin scope. Kind 3 pairs an SMS host with the verification
 * setting. The primary constructor is private, so these pairings can only be made through those
 * four constructors.
 */
package app.parcel4

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.agreement.PresentationMode
import app.base5.BaseFragment
import helpers.AppHelpers
import androidx.core.os.bundleOf
import bridge.JsHost
import webpagejs.JsSmsCallbacks as SmsHost
import app.bridge2.JSData
import app.chat.model2.DeepLink2
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.di.modules.ServiceProviders
import app.keys2.ParcelHelpers
import app.lanlerex.KoinScope
import app.model4.WebConfigurationMiniApp
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType
import app.ui.selection.SelectionHolder
import app.ui.widgets.SwitchLambda
import app.webview.jshandlers.JsHandler
import bluetooth.BluetoothDevicesCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.oauth.api.OAuthResultCallback
import oauth.flow.OAuthMainDialog
import web.miniapp.DravoLixFragment3

class OAuthCallbackTask private constructor(
    host: JsHost?,
    jsData: JSData?,
    private val kind: Int,
    private val target: Any?,
    val payload: Any?
) : JsHandler(host, jsData) {

    // kind 0: opens the OAuth main dialog
    // kind 1: sends the geolocation finish request to the web mini app
    // kind 2: runs a coroutine on the fragment's lifecycle scope
    // kind 3: delivers the SMS verification result

    constructor(
        fragment: BaseFragment,
        config: WebConfigurationMiniApp?,
        jsData: JSData?,
        host: JsHost?
    ) : this(host, jsData, 0, fragment, config)

    constructor(
        actor: ActorContextElement,
        fragment: BaseFragment,
        jsData: JSData?,
        host: JsHost?
    ) : this(host, jsData, 1, fragment, actor)

    /**
     * The SelectionHolder is resolved from the secondary provider when the task is built, not when
     * execute runs.
     */
    constructor(
        actor: ActorContextElement,
        host: JsHost?,
        jsData: JSData?
    ) : this(host, jsData, 2, actor, (ServiceProviders.secondaryProvider.value as KoinScope).get<SelectionHolder>())

    constructor(
        host: JsHost?,
        fragment: SmsHost?,
        jsData: JSData?,
        smsVerification: SmsVerificationType
    ) : this(host, jsData, 3, fragment, smsVerification)

    /** The JS call this task answers (SwitchLambda 9 reads the launch url from its parameters). */
    val request: JSData?
        get() = jsData

    override fun execute() {
        when (kind) {
            0 -> {
                val url = payload as WebConfigurationMiniApp?
                val fragment = target as BaseFragment
                // When no value is parsed, kind 0 returns without opening a dialog and without
                // calling fail().
                val verification = safeParse(SwitchLambda(this, 9)) as String?
                if (verification != null) {
                    val callback = Uri.parse(verification)
                    val intent = DeepLink2(callback)
                    val data = jsData
                    val returnCallback = data?.returnCallback
                    // The result callback wraps the JS call's returnCallback, which is null when
                    // jsData is null.
                    val resultCallback =
                        OAuthResultCallback(returnCallback)
                    // A null config leaves hideOauthBackdrop null when the OAuth params are built.
                    val hideOauthBackdrop = url?.hideOauthBackdrop
                    val oauthParams = AppHelpers.buildOAuthParams(
                        intent,
                        PresentationMode.BOTTOM_SHEET,
                        null,
                        hideOauthBackdrop
                    )

                    val fragmentManager = fragment.parentFragmentManager
                    // Any main dialog already under this tag is dismissed with state loss allowed
                    // before the new one is added.
                    val oauthMainDialog1 =
                        fragmentManager.findFragmentByTag("kz.garroro.oauth.api.OAuthUnitComponent#MAIN_DIALOG")
                    if (oauthMainDialog1 is OAuthMainDialog) {
                        oauthMainDialog1.dismissAllowingStateLoss()
                    }
                    val oauthMainDialog = OAuthMainDialog()
                    val arguments = bundleOf(
                        Pair("kz.garroro.oauth.internal.views.OAuthMainDialog#OAUTH_DATA", oauthParams)
                    )
                    oauthMainDialog.setArguments(arguments)
                    val tag = fragment.getTag()
                    oauthMainDialog.resultCallback = resultCallback
                    // The calling fragment's tag, null if it has none, is stored on the dialog
                    // along with the result callback.
                    oauthMainDialog.resultFragmentTag = tag
                    val transaction = fragmentManager.beginTransaction()
                    // The back-stack entry and the fragment share the same tag; container id 0
                    // adds the dialog without placing it in a view container.
                    transaction.addToBackStack("kz.garroro.oauth.api.OAuthUnitComponent#MAIN_DIALOG")
                    transaction.add(
                        0,
                        (oauthMainDialog as Fragment),
                        "kz.garroro.oauth.api.OAuthUnitComponent#MAIN_DIALOG"
                    )
                    transaction.commit()
                }
            }
            1 -> {
                val fragment = target as BaseFragment
                // With no AppCompat host the branch returns without calling fail(), so the JS call
                // gets no failure reply.
                val scheduler = (payload as ActivityTaskScheduler).findAppCompatHost() ?: return
                try {
                    // Only DravoLixFragment3 handles the finish request; any other fragment
                    // makes the call fail.
                    if (fragment !is DravoLixFragment3) {
                        fail()
                        return
                    }
                    // The bundle carries the sendGeolocation request key and the raw JSON params
                    // of the JS call.
                    fragment.handleFinishResult(
                        bundleOf(
                            Pair(
                                "DravoLixFragment3#requestKeyOnFinish",
                                "DravoLixFragment3#sendGeolocationOnFinishRequest"
                            ),
                            Pair(
                                "DravoLixFragment3#sendGeolocationOnFinishParams",
                                jsData?.jsonParams
                            )
                        )
                    )
                } catch (e: Exception) {
                    // Any exception from the handler both fails the JS call and reports the error
                    // through ParcelHelpers.
                    fail()
                    ParcelHelpers.wrapClassOf(this).onError(e)
                }
            }
            2 -> {
                // A null fragment skips the launch and reaches the fail() after the if.
                val fragment = (target as ActivityTaskScheduler).fragment
                if (fragment != null) {
                    val plugin = fragment.lifecycleScope
                    if (plugin != null) {
                        // The coroutine runs on the main dispatcher within the fragment's
                        // lifecycle scope and receives this task.
                        plugin.launch(Dispatchers.Main) {
                            BluetoothDevicesCoroutine(this@OAuthCallbackTask)
                        }
                        return
                    } else {
                        fail()
                        return
                    }
                }
                fail()
            }
            3 -> {
                // With no returnCallback the SMS result is dropped and fail() is not called.
                val fragment = jsData?.returnCallback
                if (fragment != null) {
                    (target as SmsHost?)?.onSmsVerification(
                        fragment,
                        payload as SmsVerificationType
                    )
                }
            }
        }
    }
}
