package app.widget2

/**
 * A widget style's font weight, by constant name; null when the name matches no entry.
 */
enum class SectionType {
    BOLD;

    companion object {
        @JvmStatic
        fun from(name: String?): SectionType? = entries.firstOrNull { it.name == name }
    }
}
