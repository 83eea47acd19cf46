package entrance2

import androidx.fragment.app.FragmentManager
import app.callback4.ActivityResultCallback
import app.chat.model2.DeepLink2
import app.dispatch3.ActorContextElement
import app.event.AuthType
import app.event.EntranceAnalyticsData
import auth.AuthChallengeBundle

/**
 * Parameters for displaying the entrance dialog
 */
data class EntranceDialogParams(
    val actor: ActorContextElement,
    val callback: ActivityResultCallback?,
    val entranceAnalyticsData: EntranceAnalyticsData?,
    val supportFragmentManager: FragmentManager,
    val miniAppType: AuthType,
    val targetUrl: DeepLink2?,
    val noPass: String?,
    val orgRegistrationModel: AuthChallengeBundle?,
)
