/*
 * Builds named analytics events, each pairing an event name with a parameter set for the
 * NamedWithParameters contract. Every constructor sets an integer event id and fills the
 * parameters once, and the name is looked up from that id on each read. Overloads that take an id
 * choose their parameter keys by that id, while the others fix the id themselves and often merge a
 * caller's extra map after the fixed keys. Several ids share the name messenger_message and are
 * told apart by the action parameter: failed, deleted, replied, sent, viewed or clicked_link.
 */
package app.analytics4

import analytics9.NamedWithParameters
import analytics9.Params

class AnalyticsEvent : NamedWithParameters {

  /**
   * Selects the name and, in the constructors that take an id, the parameter branch; it is never
   * changed after construction.
   */
  private val eventId: Int

  override val parameters: Params

  /**
   * Ids 0 to 28 have their own names, and any other id falls to alert_click, including the 29 that
   * the product alert constructor sets.
   */
  override val name: String get() = when (eventId) {
    0 -> "chat_audio_delete_before_send"
    1 -> "chat_cancel_upload_audio_message"
    2 -> "chat_audio_click_micro"
    3 -> "chat_audio_microphone_custom_permission_granted"
    4 -> "chat_download_audio_message"
    5 -> "chat_audio_click_to_listen"
    6 -> "chat_audio_send_to_msg"
    7 -> "chat_audio_click_to_stop"
    8 -> "chat_audio_microphone_system_permission_granted"
    9 -> "messenger_backdrop_close"
    10 -> "messenger_backdrop_view"
    11 -> "messenger_camera_access_alert_view"
    12 -> "messenger_message"
    13 -> "messenger_message"
    14 -> "messenger_message_options_click"
    15 -> "messenger_message"
    16 -> "messenger_message"
    17 -> "messenger_message_swipe_to_reply"
    18 -> "messenger_message"
    19 -> "messenger_comment_backdrop_click"
    20 -> "messenger_comment_backdrop_close"
    21 -> "messenger_comment_backdrop_view"
    22 -> "messenger_push"
    23 -> "messenger_message"
    24 -> "es_splash_screen_open"
    25 -> "es_screen_close_click"
    26 -> "es_screen_update"
    27 -> "viewed_experiment_main_cart"
    28 -> "transfers_home_view"
    else -> "alert_click"
  }

  /**
   * Only id 3 gets a parameter (button set to continue); every other id, listed or not, gets an
   * empty Params.
   */
  constructor(id: Int) {
    eventId = id

    parameters = when (id) {
      1 -> Params()
      2 -> Params()
      3 -> Params("button" to "continue")
      28 -> Params()
      else -> Params()
    }
  }

  /**
   * Id 12 puts each argument under the key of the same name, plus fixed sender client and action
   * failed; id 16 and all other ids place the five strings under other keys in argument order, as
   * listed.
   */
  constructor(id: Int, message_id: String?, group: String?, session_id: String?, group_id: String?, date_created: String?) {
    eventId = id

    parameters = when (id) {
      12 -> Params(
        "message_id" to message_id,
        "group" to group,
        "session_id" to session_id,
        "group_id" to group_id,
        "sender" to "client",
        "action" to "failed",
        "date_created" to date_created
      )
      16 -> Params(
        "group" to message_id,
        "session_id" to group,
        "group_id" to session_id,
        "action" to "sent",
        "date_created" to group_id,
        "message_id" to date_created,
        "sender" to "client"
      )
      else -> Params(
        "group" to message_id,
        "rating" to group,
        "backdrop_type" to session_id,
        "session_id" to group_id,
        "group_id" to date_created
      )
    }
  }

  /**
   * This overload is picked by the string coming before the id. For example, ("v2", 27) gives the
   * name viewed_experiment_main_cart with experiment_id garroro_main_cart and variation_id v2;
   * ("x", 24) sends x as extInstallId, and other ids send it as message_id.
   */
  constructor(message_id: String?, id: Int) {
    eventId = id

    parameters = when (id) {
      24 -> Params("extInstallId" to message_id)
      5 -> Params("message_id" to message_id)
      7 -> Params("message_id" to message_id)
      27 -> Params("experiment_id" to "garroro_main_cart", "variation_id" to message_id)
      else -> Params("message_id" to message_id)
    }
  }

  /**
   * Id 26 reads the two strings as install id and product page; any other id reads them as
   * message_id and time.
   */
  constructor(message_id: String?, time: String?, id: Int) {
    eventId = id

    parameters = when (id) {
      26 -> Params("extInstallId" to message_id, "product_page" to time)
      else -> Params("message_id" to message_id, "time" to time)
    }
  }


  /**
   * The Int last argument separates this overload from the next one, which takes four values with
   * a String last. Ids 19 to 21 send three keys, and every other id adds alert_type system.
   */
  constructor(group: String?, group_id: String?, session_id: String?, id: Int) {
    eventId = id
    parameters = when (id) {
      19 -> Params("group" to group, "group_id" to group_id, "session_id" to session_id)
      20 -> Params("group" to group, "group_id" to group_id, "session_id" to session_id)
      21 -> Params("group" to group, "group_id" to group_id, "session_id" to session_id)
      else -> Params("group" to group, "alert_type" to "system", "group_id" to group_id, "session_id" to session_id)
    }
  }

  /**
   * Always uses id 13, a deleted action with the count of removed messages passed as text.
   */
  constructor(group: String?, session_id: String, group_id: String?, messages_count: String) {
    eventId = 13

    parameters =
      Params(
        "group" to group,
        "session_id" to session_id,
        "group_id" to group_id,
        "action" to "deleted",
        "messages_count" to messages_count
      )
  }

  constructor(
    group: String?,
    session_id: String,
    message_id: String?,
    action: String,
    group_id: String?,
    analytics: Map<String, Any?>,
  ) {
    // The caller's action is sent as given, and then every entry of analytics is added.
    eventId = 14

    parameters = Params(
      "group" to group,
      "session_id" to session_id,
      "message_id" to message_id,
      "action" to action,
      "group_id" to group_id
    ).apply {
      putAllValues(analytics)
    }
  }

  constructor(
    messageId: String,
    group: String?,
    sessionId: String,
    groupId: String?,
    dateCreated: String?,
    analytics: Map<String, Any?>,
    originMessageId: String,
  ) {
    // A reply links back through origin_message_id, and the reply's own id goes under the
    // camel-case key messageId rather than message_id.
    eventId = 15

    parameters = Params(
      "group" to group,
      "session_id" to sessionId,
      "group_id" to groupId,
      "action" to "replied",
      "date_created" to dateCreated,
      "origin_message_id" to originMessageId,
      "sender" to "client",
      "messageId" to messageId
    ).apply {
      putAllValues(analytics)
    }
  }

  constructor(
    group: String?,
    sessionId: String,
    groupId: String?,
    link: String?,
    dateCreated: String?,
    analytics: Map<String, Any?>,
    linkLabel: String?,
    sender: String?,
    managerId: String?,
  ) {
    eventId = 23

    // Any link starting with tel: is replaced whole by phone_number. For example, tel:555 becomes
    // phone_number, an https link is sent unchanged, and a null link stays null.
    parameters = Params(
      "group" to group,
      "session_id" to sessionId,
      "group_id" to groupId,
      "action" to "clicked_link",
      "link" to (link?.replace("^tel:.*$".toRegex(), "phone_number")),
      "date_created" to dateCreated,
      "link_label" to linkLabel,
      "sender" to sender,
      "manager_id" to managerId,
    ).apply {
      putAllValues(analytics)
    }
  }

  constructor(
    group: String?,
    sessionId: String,
    groupId: String?,
    dateCreated: String?,
    analytics: Map<String, Any?>,
    messageId: String,
    sender: String?,
    managerId: String?,
  ) {
    eventId = 18

    parameters = Params(
      "group" to group,
      "session_id" to sessionId,
      "group_id" to groupId,
      "action" to "viewed",
      "date_created" to dateCreated,
      "message_id" to messageId,
      "sender" to sender,
      "manager_id" to managerId,
    ).apply {
      putAllValues(analytics)
    }
  }

  constructor(
    group: String?,
    backdropType: String,
    rating: String,
    button: String,
    hasComment: Boolean,
    sessionId: String,
    groupId: String?
  ) {
    eventId = 9

    // hasComment is sent as the text true or false.
    parameters = Params(
      "group" to group,
      "backdrop_type" to backdropType,
      "rating" to rating,
      "button" to button,
      "has_comment" to hasComment.toString(),
      "session_id" to sessionId,
      "group_id" to groupId
    )
  }

  constructor(
    product: String?,
    alertText: String?,
    button: String?,
    analyticsData: Map<String, Any?>
  ) {
    // Id 29 has no case of its own in name, so this event is named alert_click.
    eventId = 29

    parameters = Params(
      "product" to product,
      "alert_text" to alertText,
      "button" to button,
    ).apply {
      putAllValues(analyticsData)
    }
  }

  constructor(group: String?, session_id: String, message_id: String, analytics: Map<String, Any?>, group_id: String?) {
    eventId = 17

    parameters = Params(
      "group" to group,
      "session_id" to session_id,
      "message_id" to message_id,
      "group_id" to group_id
    ).apply {
      putAllValues(analytics)
    }
  }

  constructor(extInstallId: String, productPage: String?, analytics: Map<String, Any?>) {
    eventId = 25

    parameters = Params(
      "extInstallId" to extInstallId,
      "product_page" to productPage
    ).apply {
      putAllValues(analytics)
    }
  }

  constructor(
    messageId: String,
    group: String,
    msgParams: Map<String, Any?>,
    groupId: String,
    dateCreated: String,
    sender: String?,
    managerId: String?
  ) {
    eventId = 22

    // Starts from an empty Params, adds the fixed pairs with action marked_as_read, then adds
    // msgParams; the event is named messenger_push.
    parameters =
      Params().apply {
        putPairs(
          "message_id" to messageId,
          "group" to group,
          "action" to "marked_as_read",
          "group_id" to groupId,
          "date_created" to dateCreated,
          "sender" to sender,
          "manager_id" to managerId
        )
        putAllValues(msgParams)
      }
  }

  constructor(onGranted: Boolean) {
    eventId = 8

    // True sends granted and false sends cancel, both under the name for id 8.
    parameters = Params("button" to if (onGranted) "granted" else "cancel")
  }
}
