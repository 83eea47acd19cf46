package app.callbacks4

import androidx.fragment.app.FragmentManager
import app.callback4.ActivityResultCallback
import app.chat.model2.DeepLink2
import app.dispatch3.ActorContextElement
import app.event.AuthType
import app.event.EntranceAnalyticsData

/**
 * What EntranceDialogs.openEntrance needs to open the entrance dialog, filled in by its caller
 * (DeferredFactory, through the merged [app.event.TransferBinding]): the activity's actor, the
 * callback that hears the sign-in result, the entrance analytics, the activity's fragment manager,
 * the auth mini-app to open and the link to follow after sign-in. openEntrance requires the actor
 * and the fragment manager.
 */
open class CertificateReplyBinding {
    var actor: ActorContextElement? = null
    var callback: ActivityResultCallback? = null
    var analyticsData: EntranceAnalyticsData? = null
    var fragmentManager: FragmentManager? = null
    var miniAppType: AuthType = AuthType.Auth
    var targetUrl: DeepLink2? = null
}
