/*
 * Maps template action kinds to server strings; fromStringValue gives null for null or unmatched
 * input.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class TemplateActionType(val serverValue: String) {
    SEARCH_OPTIONS("search-options");

    companion object {
        fun fromStringValue(value: String?) = values().find { it.serverValue == value }
    }
}
