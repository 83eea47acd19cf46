/*
 * Plain value holder for a header's optional title and optional locale list, with equality and
 * hashing that accept nulls in both fields.
 */
package app.header

class HeaderViewUiModel(
    val title: String?,
    val locales: List<String>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderViewUiModel) return false
            if (title != other.title) return false
            // A null locales list and an empty one are not equal here.
            if (locales != other.locales) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (locales?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeaderViewUiModel(title=$title, locales=$locales)"
    }
}
