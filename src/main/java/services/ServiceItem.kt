package services

/**
 * One service of a list as the chat's list mapper sees it: [id] matches the captured id and [name]
 * is what the list shows (replaced by copy with the organization's name).
 */
data class ServiceItem(
    val id: String?,
    val name: String?,
)
