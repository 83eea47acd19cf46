package groups

/**
 * The group a chat is opened for (ChatFlow's init): its type and the phone, name and title that
 * take priority over the chat settings'.
 */
class GroupDb(
    val groupType: Any?,
    val phone: String?,
    val fio: String?,
    val title: String?,
)
