/*
 * Pairs the hash and update date of loaded categories; two instances are equal only when both
 * fields match, and the hash code combines the same two fields.
 */
package lordarex

internal class CategoriesUpdateInfo(
    val updateDate: Long,
    val hash: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoriesUpdateInfo) return false
        if (hash != other.hash) return false
        return updateDate == other.updateDate
    }

    override fun hashCode(): Int = (hash?.hashCode() ?: 0) * 31 + updateDate.hashCode()

    override fun toString(): String = "CategoriesUpdateInfo(hash=$hash, updateDate=$updateDate)"
}
