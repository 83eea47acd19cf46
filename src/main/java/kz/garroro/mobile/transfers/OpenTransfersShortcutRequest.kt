/*
 * Opens a transfers flow from a target URL and hands its outcome to onComplete, which subclasses
 * implement. run parses targetUrl, builds a request through RequestFactory and opens it with the
 * actor's navigator. The outcome comes back as a fragment result keyed "ProcessResult" on the
 * fragment's parent manager. The listener is registered at construction and again after restore,
 * each time bound to the current actor's lifecycle owner.
 */
package kz.garroro.mobile.transfers

import android.os.Bundle
import android.os.Parcelable
import actors.Actor
import actors.ActorHost
import analytics.AnalyticData
import flowtools.FlowUtils
import requests.ActorRequest
import app.bridge2.JSData as ShortcutJsData
import shortcutscreen.ShortcutFragment
import transferrequest.RequestFactory
import transferresult.TransfersResult
import transfershortcut.OpenShortcut
import hm.UrlParser

abstract class OpenTransfersShortcutRequest(
    actor: Actor? = null,
    private var targetUrl: String? = null,
    private var shortcut: OpenShortcut? = null,
) : ActorRequest<TransfersResult>(actor) {

    init {
        setResultListener()
    }

    override fun onRestoreInstanceState(
        actor: Actor,
        state: Bundle,
    ) {
        this.actor = actor

        val fragment = (actor as ActorHost).fragment as? ShortcutFragment
        // The data is read before the fragment check, so a host fragment that is not a
        // ShortcutFragment drops it.
        val shortcutJsData: ShortcutJsData? = state.getParcelable(JS_DATA)
        // This early return also skips re-registering the result listener.
        if (fragment == null) return

        shortcut = OpenShortcut(
            fragment = fragment,
            shortcutJsData = shortcutJsData,
            actor = actor,
        )

        setResultListener()
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(JS_DATA, shortcut?.shortcutJsData)
    }

    private fun setResultListener() {
        // With no actor, lifecycle owner or fragment, nothing is registered.
        val owner = (actor as ActorHost?)?.lifecycleOwner() ?: return
        val fragment = (actor as ActorHost?)?.fragment ?: return

        // A newer registration under the same key replaces the older one.
        fragment.parentFragmentManager.setFragmentResultListener(
            "ProcessResult",
            owner,
        ) { requestKey, bundle -> handleProcessResult(requestKey, bundle) }
    }

    private fun handleProcessResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // A missing "result" entry, or one that is not a TransfersResult, makes this cast throw.
        onComplete(bundle.getParcelable<Parcelable>("result") as TransfersResult)
    }

    public override fun run() {
        // run does nothing when there is no navigator or targetUrl is null.
        val navigator = (actor as ActorHost?)?.navigator() ?: return

        val request = RequestFactory.create(UrlParser.parse(targetUrl ?: return), null, null)
        // callerMode stays null when the fragment or its flow is absent.
        val callerMode = (actor as ActorHost?)?.fragment?.flow?.let { FlowUtils.callerModeOf(it) }

        request.open(
            navigator,
            false,
            callerMode,
            AnalyticData(),
            mapOf("JS_RETURN_CALLBACK" to "JS_RETURN_CALLBACK"),
        )
    }

    companion object {
        private const val JS_DATA = "kz.garroro.mobile.OpenTransfersShortcutJsHandler#JS_DATA"
    }
}
