/*
 * Carries a group's badge counters; equality uses only group, organization and tag, never the
 * counters.
 */
package app.badge2

data class Badge(
    val groupId: String,
    val organizationId: Int,
    val tag: String?,
    val appCount: Int = 0,
    val groupCount: Int = 0,
    val miniAppCount: Int = 0,
    val navbarCount: Int = 0
) {
    override fun equals(other: Any?): Boolean =
        (other as? Badge)?.let { it.groupId == groupId && it.organizationId == organizationId && it.tag == tag } ?: false

    /**
     * Leaving tag out keeps hashes consistent with equals.
     */
    override fun hashCode(): Int = 31 * groupId.hashCode() + organizationId
}
