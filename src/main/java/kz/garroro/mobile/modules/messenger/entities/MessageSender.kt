/*
 * Maps message senders to their JSON string values. fromStringValue matches exactly and returns
 * null for null or unknown input.
 */
package kz.garroro.mobile.modules.messenger.entities

enum class MessageSender(private val value: String) {
    MESSENGER("messenger"),
    CLIENT("client");

    fun toStringValue(): String = value

    companion object {
        fun fromStringValue(value: String?): MessageSender? {
            return value?.let { v -> entries.find { it.value == v } }
        }
    }
}
