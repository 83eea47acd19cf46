/*
 * Label kinds keyed by server string; fromStringValue searches linearly and yields null for
 * unmatched or null input.
 */
package kz.garroro.mobile.modules.payments.common.model

enum class LabelType(val serverValue: String) {
    NEXT("next"), TOTAL("total"), CONFIRM("confirm"), RETURN("return");

    companion object {
        fun fromStringValue(value: String?) =
            values().find { it.serverValue == value }
    }
}
