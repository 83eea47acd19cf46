/*
 * Pairs each dependency kind with its JSON string; fromStringValue returns null when no kind
 * matches.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class DependencyType(val serverValue: String) {
    CLEAR("clear"),

    REMOVE("remove");

    companion object {
        fun fromStringValue(value: String): DependencyType? {
            return DependencyType.values().firstOrNull { it.serverValue == value }
        }
    }
}
