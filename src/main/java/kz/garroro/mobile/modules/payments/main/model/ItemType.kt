/*
 * Maps server item-type strings such as "web-item" to constants; fromStringValue matches exactly
 * and returns null for null or unknown input.
 */
package kz.garroro.mobile.modules.payments.main.model

enum class ItemType(val serverValue: String) {
    ITEM("item"),
    CATEGORY("category"),
    DIVIDER("divider"),
    WEB_ITEM("web-item");

    companion object {
        fun fromStringValue(value: String?): ItemType? {
            values().forEach {
                if (it.serverValue == value) {
                    return it
                }
            }
            return null
        }
    }
}
