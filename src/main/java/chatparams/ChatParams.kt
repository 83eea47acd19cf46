package chatparams

/**
 * The chat's own parameters inside its config (ChatFlow builds them): the group's type, the
 * phone, name and title shown (the group's, else the chat settings'), the analytics parameters and
 * the page the chat opens at.
 */
class ChatParams(
    val groupType: Any?,
    val phone: String?,
    val fio: String?,
    val title: String?,
    val analytics: LinkedHashMap<String, Any?>,
    val targetUrl: String?,
)
