package app.event

import androidx.fragment.app.FragmentManager
import app.callback4.ActivityResultCallback
import app.callbacks4.CertificateReplyBinding
import app.chat.model2.DeepLink2
import app.dispatch3.ActorContextElement

/**
 * The entrance builder (kind 21) under the names DeferredFactory fills it by, slot by slot in the
 * order EntranceDialogs.openEntrance reads them: actor, result callback, entrance analytics, the
 * activity's fragment manager, the mini-app type and the link after sign-in.
 */
class TransferBinding(val kind: Int) : CertificateReplyBinding() {

    var analyticsType: ActorContextElement?
        get() = actor
        set(value) { actor = value }

    var getCallback: ActivityResultCallback?
        get() = callback
        set(value) { callback = value }

    var setCallback: EntranceAnalyticsData?
        get() = analyticsData
        set(value) { analyticsData = value }

    var getValueInternal: FragmentManager?
        get() = fragmentManager
        set(value) { fragmentManager = value }

    var deepLink: DeepLink2?
        get() = targetUrl
        set(value) { targetUrl = value }
}
