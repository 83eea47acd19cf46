/*
 * Starts a document-signing mini-app for a web page and sends the outcome back to JavaScript.
 * `run` reads the `docSignServiceMiniapp` remote config and the stored URL. It then starts a flow
 * from the actor's fragment or, failing that, its scan dialog. When something it needs is missing,
 * it replies with a bare object instead. `onComplete` reads a JSON string from the returned Bundle
 * and picks a JS callback from its `isSuccess` flag. The save and restore hooks persist the
 * service data and JS data so the handler and flow listener can be rebuilt.
 */
package kz.garroro.doc_sign_service.js_handlers

import android.os.Bundle
import androidx.fragment.app.Fragment
import f40.MiniAppConfig
import fk.parse
import fk.parseString
import kk.logger
import kk.toAlias
import kw0.CallerMode
import kw0.DefaultCallerMode
import qq.DocSignJsHandler
import qq.DocSignServiceData
import v0.MiniAppCallback
import v30.Actor
import v30.ActorHost
import w.RemoteConfig
import bridge.JsHost as ShortcutFragment
import c10.ShortcutHost
import app.bridge2.JSData as ShortcutJsData
import app.json.JSObject as ChatAttachment
import kz.garroro.web.webview_impl.flow.DravoLixFlow3
import z30.ActorRequest

/**
 * Request to start Document Signing Service for specified document.
 *
 * The result is read under the result key [DOC_SIGN_RESULT_KEY]; its `isSuccess` flag
 * is `true`, `false` or missing.
 * */
public class DocSignRequest(
    actor: Actor? = null,
    private var docSignServiceData: DocSignServiceData? = null,
    /** Instance of JS Handler to send results through WebView*/
    private var jsHandler: DocSignJsHandler? = null,
) : ActorRequest(actor) {

    public companion object {
        public const val DOC_SIGN_RESULT_KEY: String = "kz.garroro.doc_sign_service.DocSignRequest#ResultKey"

        private const val ARG_DSS_DATA = "DocSignRequest#dssData"
        private const val ARG_JS_DATA = "DocSignRequest#jsData"
    }

    override fun onComplete(result: Any?) {
        // The cast sits outside the try, so a non-Bundle result throws instead of reaching
        // `sendError`; the host is notified before any parsing.
        result as Bundle
        ((actor as ActorHost?)?.fragment as? ShortcutHost)?.onResultDelivered()

        try {
            val signState = result[DOC_SIGN_RESULT_KEY] as? String
            // A missing key, or a value that is not a String, is reported as a cancellation.
            if (signState == null) {
                jsHandler?.sendCancel()
                return
            }

            val resultParams = ChatAttachment(signState)
            // For example, `{"isSuccess":true}` goes to `sendSuccess`, `false` goes to
            // `sendFailure`, and an object without the flag goes to `sendResult`.
            when (resultParams.getBooleanOpt("isSuccess")) {
                true -> {
                    jsHandler?.sendSuccess(resultParams)
                }
                false -> {
                    jsHandler?.sendFailure(resultParams)
                }
                else -> {
                    jsHandler?.sendResult(resultParams)
                }
            }
        } catch (e: Exception) {
            // Any parsing or handler exception is logged and reported as a generic error.
            logger.log(null, e)
            jsHandler?.sendError()
        }
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)
        docSignServiceData = state.getParcelable<DocSignServiceData>(ARG_DSS_DATA)
        val host = actor as ActorHost
        // The handler is rebuilt from the saved JS data and bound to the fragment or, if that is
        // null, the scan dialog.
        jsHandler = DocSignJsHandler(
            (host.fragment ?: host.scanDialog) as? ShortcutFragment,
            state.getParcelable<ShortcutJsData>(ARG_JS_DATA),
            actor
        )
        (actor.fragment ?: actor.scanDialog)?.let {
            // Re-attaches the flow result listener so that a result arriving after recreation
            // still reaches the host.
            it.registerDocSignResultListener()
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable(ARG_DSS_DATA, docSignServiceData)
        // Only the handler's `jsData` is stored; `onRestoreInstanceState` builds a new handler
        // from it.
        state.putParcelable(ARG_JS_DATA, jsHandler?.jsData)
    }

    override fun run() {
        // A missing or unparsable config ends `run` without any reply.
        val config = RemoteConfig.component.store.json("docSignServiceMiniapp")?.let {
            runCatching { MiniAppConfig.deserializer().invoke(parse(it)) }.getOrNull()
        } ?: return

        val url = docSignServiceData?.url

        ((actor as ActorHost?)?.fragment)?.let { fragment ->
            if (url != null) {
                val props = config.settings?.items?.map { it.parseString() }
                if (props != null) {
                    // The fragment branch takes precedence over the scan dialog and also requires
                    // the config's settings items.
                    val callerMode = CallerMode(DefaultCallerMode(fragment.toAlias()))
                    fragment.baseActivity?.startFlow(
                        DravoLixFlow3::class.java,
                        callerMode,
                        false,
                        MiniAppCallback(url, config, "docSignServiceMiniapp", callerMode, fragment, this, 1)
                    )
                    // Returns here so that the fallback reply below does not also fire.
                    return
                }
            }
            fragment.baseActivity?.replyWithResult(Any(), platformKey)
            return
        }

        (actor as ActorHost?)?.scanDialog?.let { fragment ->
            if (url != null) {
                // Unlike the fragment branch, this one needs only the URL and passes 2 to the
                // callback.
                val callerMode = CallerMode(DefaultCallerMode(fragment.toAlias()))
                fragment.baseActivity?.startFlow(
                    DravoLixFlow3::class.java,
                    callerMode,
                    false,
                    MiniAppCallback(url, config, "docSignServiceMiniapp", callerMode, fragment, this, 2)
                )
            } else {
                fragment.baseActivity?.replyWithResult(Any(), platformKey)
            }
            return
        }
    }

    public fun Fragment.registerDocSignResultListener() {
        // When the actor has no fragment, no listener is registered.
        val host = (actor as ActorHost?)?.fragment ?: return
        // Every flow result is forwarded to the host under `platformKey`.
        host.flowHolder.flow?.setFlowResultListener(true) { result ->
            host.replyWithResult(result, platformKey)
        }
    }
}
