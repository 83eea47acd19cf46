/*
 * Maps server parameter type strings to enum values; types that carry extra template data also
 * hold a reader that builds their TemplateParameterExtension from a JSObject.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSObject

/**
 * Only the two bill types, OBJECT_ARRAY and TICKET_SELECT set reader; it is null for every other
 * type.
 */
enum class ParameterType(val serverValue: String, val reader: (JSObject.() -> TemplateParameterExtension)? = null) {
    BILL_FIXED("bill-fixed", TemplateParameterExtension.DetailedInfo.READER),
    BILL_TAXED("bill-taxed", TemplateParameterExtension.DetailedInfo.READER),
    BOOLEAN("boolean"),
    DATE("date"),
    EMAIL("email"),
    FULLNAME("fullname"),
    IIN("iin"),
    MULTI_OPTION("multi-option"),
    NUMBER("number"),
    OBJECT_ARRAY("object-array", TemplateParameterExtension.ObjectArray.READER),
    OPTION("option"),
    PHONE("phone"),
    REGION_OPTION("region-option"),
    STRING("string"),
    UPPERCASED_STRING("uppercased-string"),
    USER_FULLNAME("user-fullname"),
    USER_IIN("user-iin"),
    USER_PHONE("user-phone"),
    VARIABLE("variable"),
    TICKET_SELECT("ticket-select", TemplateParameterExtension.Tickets.READER);

    companion object {

        /**
         * Returns null for null or unknown strings; matching is exact and case-sensitive, so
         * "Date" gives null.
         */
        fun fromStringValue(value: String?): ParameterType? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
