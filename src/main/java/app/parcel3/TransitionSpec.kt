package app.parcel3

import app.mapping.JsonModelMapper
import app.deeplink3.ActorDialogs

// type is only checked for null, it is not stored
class TransitionSpec(type : NavigationTargetType,
    val animation : UrlParcel?,
    val transitionType : TransitionType) {
    companion object {
        /**
         * Both values are created once when the class loads and shared by all callers.
         */
        @JvmField val NONE : ActorDialogs = ActorDialogs()

        @JvmField val TAG = JsonModelMapper(10)
    }
}
