/*
 * Builds analytics events for messenger push notifications and alerts. Each constructor fixes an
 * integer kind and fills a Params bundle with fixed key-value pairs plus the caller's extra maps.
 * The kind and the parameters are the only state, and both are set once at construction. The name
 * getter maps the kind to the reported event name, and most kinds share "push". Two constructors
 * take the kind from the caller and branch on it to decide which keys their two strings fill.
 */
package app.analytics15

import analytics.AnalyticsEvent
import analytics9.Params

class NotificationAnalyticsEvent : AnalyticsEvent {

    /**
     * Set once by each constructor and read only by the name getter.
     */
    private val kind: Int
    override val parameters: Params

    constructor(messageId: String, group: String, source: String?, responseType: String, msgParams: Map<String, String>) {
        // Reports that a push was received; a null source is handed to putPairs as it is.
        kind = KIND_PUSH_CONFIRM_RECEIVED
        parameters = Params().also {
            it.putPairs(
                "message_id" to messageId,
                "action" to "confirmed receiving",
                "group" to group,
                "source" to source,
                "response_type" to responseType
            )
            it.putAllValues(msgParams)
        }
    }

    constructor(messageId: String, group: String, source: String?, msgParams: Map<String, String>, link: String) {
        kind = KIND_PUSH_LINK_CLICK
        parameters = Params().also {
            // phone links are reported without the number
            val reportedLink = link.replace(Regex("^tel:.*$"), "phone_number")
            it.putPairs(
                "message_id" to messageId,
                "action" to "clicked link",
                "group" to group,
                "source" to source,
                "link" to reportedLink
            )
            it.putAllValues(msgParams)
        }
    }

    /**
     * [first] and [second] are, by [type]: alert text and button text for an alert click,
     * group id and message id for a message removal, otherwise message id and group id.
     */
    constructor(first: String, second: String, msgParams: Map<String, String>, type: Int) {
        kind = type
        // Any type other than 8, 5, 6 or 3 lands in the copy branch, so passing 9 here records a
        // "messageCopy" action that name still reports as "push".
        parameters = when (type) {
            KIND_PUSH_CONFIRM_RECEIVED_FROM_PUSH -> Params().also {
                it.putPairs(
                    "message_id" to first,
                    "action" to "confirmed receiving from push",
                    "group" to second,
                    "type" to "TRANSFER_GOLD_TO_GOLD_RECIPIENT_REPLY"
                )
                it.putAllValues(msgParams)
            }
            // Unlike the other branches, first is stored as the group and second as the message
            // id.
            KIND_PUSH_CANCEL -> Params(
                "action" to "messageRemove",
                "group" to first,
                "message_id" to second
            ).also {
                it.putAllValues(msgParams)
            }
            KIND_PUSH_SHARE -> Params(
                "action" to "messageShare",
                "message_id" to first,
                "group" to second
            ).also {
                it.putAllValues(msgParams)
            }
            // Alert clicks carry neither a message id nor an action key, and name reports them as
            // "alert_click".
            KIND_PUSH_ALERT_CLICK -> Params(
                Pair("alert_text", first),
                Pair("button", second)
            ).also {
                it.putAllValues(msgParams)
            }
            else -> Params(
                "action" to "messageCopy",
                "message_id" to first,
                "group" to second
            ).also {
                it.putAllValues(msgParams)
            }
        }
    }

    constructor(alertText: String, analyticsMap: Map<String, String>) {
        kind = KIND_MESSAGES_ALERT_VIEW
        // Alert views are tagged with a fixed product value, and name reports kind 4 as
        // "alert_view".
        parameters = Params(
            "alert_text" to alertText,
            "product" to "messenger"
        ).also {
            it.putAllValues(analyticsMap)
        }
    }

    constructor(messageId: String, msgParams: Map<String, String>, responseAnalyticsMap: Map<String, String>, group: String) {
        kind = KIND_MESSAGES_PUSH_ITEM_LONG_TAP
        // Records a long tap on a pushed message that opened the contextual menu; msgParams are
        // added before responseAnalyticsMap.
        parameters = Params(
            "message_id" to messageId,
            "group" to group,
            "option" to "contextual_menu"
        ).also {
            it.putAllValues(msgParams)
            it.putAllValues(responseAnalyticsMap)
        }
    }

    /**
     * [response] is the chosen reply for a certificate response, otherwise the source of the view.
     */
    constructor(type: Int, messageId: String, groupId: String, response: String?, msgParams: Map<String, String>) {
        kind = type
        // Only kind 10 builds the certificate reply event; any other type, including 0 or 9,
        // records a "viewed" action with response as its source.
        parameters = when (type) {
            // has_suggestion is "false" for a null, empty or whitespace-only response. A response
            // of " " therefore gives "false" yet still adds a "response" pair, because the later
            // check tests only for null.
            KIND_PUSH_MESSAGES_CERTIFICATE_RECIPIENT_AUTOREPLY -> Params(
                "message_id" to messageId,
                "group" to groupId,
                "has_suggestion" to (!response.isNullOrBlank()).toString(),
                "type" to "CERTIFICATE_RECIPIENT"
            ).also {
                it.putAllValues(msgParams)
                if (response != null) {
                    it.putPairs("response" to response)
                }
            }
            else -> Params().also {
                it.putPairs(
                    "message_id" to messageId,
                    "action" to "viewed",
                    "group" to groupId,
                    "source" to response
                )
                it.putAllValues(msgParams)
            }
        }
    }

    /**
     * Carries no msgParams, only the group whose messages were removed.
     */
    constructor(groupId: String) {
        kind = KIND_PUSH_MESSAGES_REMOVE_ITEMS
        parameters = Params(
            "action" to "messagesRemove",
            "group" to groupId
        )
    }

    constructor(groupId: String, conversationId: String) {
        kind = KIND_PUSH_PUSH_HISTORY_PIN_CLICK
        // The conversation id is reported under the key "pid".
        parameters = Params(
            "group" to groupId,
            "pid" to conversationId
        )
    }

    /**
     * Kind 12 has no case of its own, so it and any unlisted type passed by a caller fall to the
     * final branch, "messenger_history_pin_click".
     */
    override val name: String
        get() = when (kind) {
            // kinds 0 and 9 are passed in by callers of the constructors taking a type
            0 -> "push"
            KIND_PUSH_LINK_CLICK -> "push"
            KIND_MESSAGES_PUSH_ITEM_LONG_TAP -> "push"
            KIND_PUSH_ALERT_CLICK -> "alert_click"
            KIND_MESSAGES_ALERT_VIEW -> "alert_view"
            KIND_PUSH_CANCEL -> "push"
            KIND_PUSH_SHARE -> "push"
            KIND_PUSH_CONFIRM_RECEIVED -> "push"
            KIND_PUSH_CONFIRM_RECEIVED_FROM_PUSH -> "push"
            9 -> "push"
            KIND_PUSH_MESSAGES_CERTIFICATE_RECIPIENT_AUTOREPLY -> "messages_certificate_response_select"
            KIND_PUSH_MESSAGES_REMOVE_ITEMS -> "push"
            else -> "messenger_history_pin_click"
        }

    companion object {

        /**
         * No constants exist for 0 and 9, and the constructors taking a type accept any Int.
         */
        private const val KIND_PUSH_LINK_CLICK = 1
        private const val KIND_MESSAGES_PUSH_ITEM_LONG_TAP = 2
        private const val KIND_PUSH_ALERT_CLICK = 3
        private const val KIND_MESSAGES_ALERT_VIEW = 4
        private const val KIND_PUSH_CANCEL = 5
        private const val KIND_PUSH_SHARE = 6
        private const val KIND_PUSH_CONFIRM_RECEIVED = 7
        private const val KIND_PUSH_CONFIRM_RECEIVED_FROM_PUSH = 8
        private const val KIND_PUSH_MESSAGES_CERTIFICATE_RECIPIENT_AUTOREPLY = 10
        private const val KIND_PUSH_MESSAGES_REMOVE_ITEMS = 11
        private const val KIND_PUSH_PUSH_HISTORY_PIN_CLICK = 12

    }

}
