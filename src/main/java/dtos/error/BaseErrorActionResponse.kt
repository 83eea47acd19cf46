/*
 * Holds one action attached to an error as a nullable label and url, with equality and hashing by
 * value over both fields; BaseErrorActionResponseSerializer builds it through the seen-mask
 * constructor.
 */
package dtos.error

import kotlinx.serialization.Serializable

@Serializable(with = BaseErrorActionResponseSerializer::class)
class BaseErrorActionResponse(
    val label: String?,
    val url: String?
) {
    // Used by the serializer: a field whose bit is not set in seen stays null
    constructor(seen: Int, label: String?, url: String?) : this(
        if ((seen and 1) == 0) null else label,
        if ((seen and 2) == 0) null else url
    )

    override fun toString(): String = "BaseErrorActionResponse(label=$label, url=$url)"
    /**
     * Folds the two hashes with 31, and a null counts as 0, so both null gives 0.
     */
    override fun hashCode(): Int = (31 * (this.label?.hashCode() ?: 0)) + (this.url?.hashCode() ?: 0)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseErrorActionResponse) return false
        if (this.label != other.label) return false
        if (this.url != other.url) return false
        return true
    }
}
