package app.group

/**
 * Whose chats a group list shows ("viewType" of a group and of the groups screen's link): the
 * user's own chats as a client, or the chats the user serves as a courier. The database keeps
 * the enum name.
 */
enum class ChatQuery {
    COURIER,
    CLIENT;

    /** The view type as a group's data carries it: its name, as the database keeps it. */
    val code: String get() = name

    companion object {
        /** The view type of this name; an unknown or missing name is CLIENT. */
        @JvmStatic
        fun findByName(name: String?): ChatQuery = entries.firstOrNull { it.name == name } ?: CLIENT
    }
}
