package app.parcel3

import app.mapping.JsonModelMapper
import app.deeplink3.ActorDialogs
import app.json.JSObject

// type is only checked for null, it is not stored
class TransitionSpec(type : NavigationTargetType,
    val animation : UrlParcel?,
    val transitionType : TransitionType) {

    /**
     * [transitionType] under the name the QR payment flow reads when an app-router route succeeds (it shows the
     * check mark for CHECK_MARK first, as QrFlow.onAppRouterSuccess does for the same route).
     */
    val displayType: TransitionType
        get() = transitionType

    /**
     * [transitionType] under the name QrFlow.onAppRouterSuccess reads (CHECK_MARK shows the check mark first).
     */
    val transition: TransitionType
        get() = transitionType

    companion object {
        /**
         * Both values are created once when the class loads and shared by all callers.
         */
        @JvmField val NONE : ActorDialogs = ActorDialogs()

        @JvmField val TAG = JsonModelMapper(10)

        /** The [TAG] reader (JsonModelMapper kind 10 builds a TransitionSpec) under the name the app-router client calls. */
        @JvmField val PARSER: (JSObject) -> TransitionSpec = { TAG(it) as TransitionSpec }
    }
}
