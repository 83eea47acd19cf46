package entrancehost

import androidx.fragment.app.Fragment
import app.event.AuthType

/**
 * The entrance host: which entrance job it opens ([entranceType]) and the [requestId] it was
 * opened for; widgets.SwitchLambda kind 6 builds the flow for them in its child fragments.
 */
open class EntranceHostFragment : Fragment() {

    lateinit var entranceType: AuthType

    var requestId: Any? = null
}
