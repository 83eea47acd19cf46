/*
 * Maps the string identifiers of message block parts to enum constants.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

enum class PartType(val serverValue: String) {
    TEXT("text"),
    BUTTON("button"),
    BUTTON_INFO("buttonInfo"),
    DATE("date"),
    SEPARATOR("separator"),
    REPLY("reply"),
    AMOUNT("amount"),
    ORIGIN_MESSAGE("originMessage"),
    BANNER("banner"),
    PRODUCTS("products"),
    STEPPER("stepper");

    companion object {
        fun fromStringValue(value: String?): PartType? {
            // Exact, case-sensitive match on serverValue; a null or unrecognised string returns
            // null instead of throwing.
            return values().find { value == it.serverValue }
        }
    }
}
