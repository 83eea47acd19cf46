/*
 * Pairs a Group with the organization id it arrived under, with hashCode and toString written by
 * hand.
 */
package app.group

data class GroupFromPush(
    val group: Group,
    val organizationId: String,
) {

    override fun hashCode(): Int = organizationId.hashCode() * 31 + group.hashCode()

    override fun toString(): String = "GroupFromPush(organizationId=$organizationId, group=$group)"
}
