package app.category

import java.util.Locale

/**
 * Kind of a transfer summary row (a Widget): which cell it shows and which "ext" it carries.
 */
enum class MoneyKind {
    BUTTON,
    TEXT_CAPTION,
    FEE,
    TOTAL;

    companion object {
        /**
         * The kind whose name matches [key] ignoring case, or null for a key no kind has.
         */
        fun byKey(key: String): MoneyKind? =
            entries.firstOrNull { it.name.lowercase(Locale.ROOT) == key.lowercase(Locale.ROOT) }
    }
}
