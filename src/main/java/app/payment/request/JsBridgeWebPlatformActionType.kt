package app.payment.request

/**
 * What a web-storage bridge call asks for (JsBridgeAction kind 13): store a value under a key,
 * remove it, or read it. Parcelled by name (ModelCreator(16): valueOf); the bridge's "actionType"
 * is looked up by [find].
 */
enum class JsBridgeWebPlatformActionType {
    STORE_DATA,
    REMOVE_DATA,
    GET_DATA;

    companion object {
        /** The action with this name, or null for an unknown or missing one. */
        @JvmStatic
        fun find(value: String?): JsBridgeWebPlatformActionType? = values().firstOrNull { it.name == value }
    }
}

/** The name PendingAction, ModelCreator and JsonModelParser give the web-storage action type. */
typealias Channel = JsBridgeWebPlatformActionType
