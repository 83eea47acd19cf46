/*
 * Parses a lowercase name into a type, so "rounded" gives ROUNDED, while "Rounded" or null fall
 * back to SQUARE.
 */
package kz.garroro.mobile.modules.messenger.views.model

enum class OriginMessageType {

    ROUNDED, SQUARE;

    companion object {

        fun fromStringValue(value: String?): OriginMessageType {
            return values().firstOrNull { it.name.lowercase() == value }
                ?: SQUARE
        }

    }
}
