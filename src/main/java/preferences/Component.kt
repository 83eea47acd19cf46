package preferences

import app.json.JSObject
import app.json.StateHolder
import app.model.limit.Limit
import links.DeepLinkType

/**
 * The payments navigation state that DeepLinkHandler's context variant keeps (beside the
 * payments_ab_tests preferences): [type] is the navigation the payments mini-app was opened with,
 * null until one is set. The receipt's cancel reads it as `currentState()` and the history bill's
 * cancel as `state.type`; both compare it with NEW.
 */
class Component(val limit: Limit) : StateHolder {

    @Volatile
    var type: DeepLinkType? = null

    override fun currentState(): DeepLinkType? = type

    override fun getState(): JSObject = JSObject().apply { put("type", type?.name) }
}
