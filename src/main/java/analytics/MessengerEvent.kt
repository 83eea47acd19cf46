package analytics

import analytics9.Params
import app.action.ActionInfo

/**
 * The newer messenger's groups-screen events, as its use cases log them through the module's
 * analytics tracker. Each constructor sets [kind], which picks the event name, and builds the
 * parameters for it; the group events carry the messenger's usual "group", "group_id" and
 * "session_id" keys.
 */
class MessengerEvent : AnalyticsEvent {

    val kind: Int

    override val parameters: Params

    override val name: String
        get() = when (kind) {
            KIND_CHAT_CLEAR -> "messenger_chat_clear"
            KIND_PERMISSION_ALERT_CLICK -> "messenger_permission_alert_click"
            KIND_PERMISSION_BANNER_CLICK -> "messenger_permission_banner_click"
            KIND_PERMISSION_BANNER_VIEW -> "messenger_permission_banner_view"
            KIND_GROUP_MUTE -> "messenger_group_mute"
            KIND_GROUP_UNMUTE -> "messenger_group_unmute"
            KIND_GROUP_DELETE -> "messenger_group_delete"
            KIND_GROUP_PROTECTION -> "messenger_group_protection_toggle"
            else -> "messenger_main_view"
        }

    /** The groups screen's own event; it has no parameters. */
    constructor() {
        kind = KIND_MAIN_VIEW
        parameters = Params()
    }

    /** A permission banner shown for [id]. */
    constructor(id: EventId) {
        kind = KIND_PERMISSION_BANNER_VIEW
        parameters = Params("event_id" to id.value)
    }

    /**
     * A button pressed for the permission [eventId]: [sparkSessionId] is the kind, 1 for the
     * full-screen permission prompt and 2 for the banners.
     */
    constructor(eventId: EventId, buttonId: ButtonId, sparkSessionId: Int) {
        kind = sparkSessionId
        parameters = Params(
            "event_id" to eventId.value,
            "button_id" to buttonId.value
        )
    }

    /**
     * A group's sign-in protection switched on or off ([kind] 9): the group's id and the new state.
     */
    constructor(id: String?, action: ActionInfo, kind: Int) {
        this.kind = kind
        parameters = Params(
            "group_id" to id,
            "action" to action.value
        )
    }

    /**
     * An action on one group: [navigationPath] is its title, [location] its id and
     * [sparkSessionId] the list's session; [eventId] is the kind (0 clear, 5 mute, 6 unmute,
     * 7 delete).
     */
    constructor(navigationPath: String?, location: String?, sparkSessionId: String?, eventId: Int) {
        kind = eventId
        parameters = Params(
            "group" to navigationPath,
            "group_id" to location,
            "session_id" to sparkSessionId
        )
    }

    companion object {
        const val KIND_CHAT_CLEAR = 0
        const val KIND_PERMISSION_ALERT_CLICK = 1
        const val KIND_PERMISSION_BANNER_CLICK = 2
        const val KIND_PERMISSION_BANNER_VIEW = 3
        const val KIND_MAIN_VIEW = 4
        const val KIND_GROUP_MUTE = 5
        const val KIND_GROUP_UNMUTE = 6
        const val KIND_GROUP_DELETE = 7
        const val KIND_GROUP_PROTECTION = 9
    }
}
