package app.payment.model

import app.json.JSObject

/**
 * The type of a payment template parameter (its "type" on the server). [code] is the server value;
 * the types whose parameter carries an "extension" object name its parser in [factory].
 *
 * Parameters are parcelled by ordinal and InfoListElementFactory branches on it (3 and 4 are the
 * month-year dates, 11 and 13 the single-option types), so the order is kept.
 */
enum class ParameterType(
    @JvmField val code: String,
    @JvmField val factory: ((JSObject) -> Any?)? = null
) {
    /** Extension: DetailedInfo. */
    BILL_FIXED("bill-fixed", ComponentParser(28)),

    /** Extension: DetailedInfo. */
    BILL_TAXED("bill-taxed", ComponentParser(28)),
    BOOLEAN("boolean"),
    CURRENT_DATE("current-date"),
    DATE("date"),
    EMAIL("email"),
    FULLNAME("fullname"),
    IIN("iin"),
    MULTI_OPTION("multi-option"),
    NUMBER("number"),

    /** Extension: ObjectArrayField (min/max row count, field ids). */
    OBJECT_ARRAY("object-array", ComponentParser(29)),
    OPTION("option"),
    PHONE("phone"),
    REGION_OPTION("region-option"),
    STRING("string"),
    UPPERCASED_STRING("uppercased-string"),
    USER_FULLNAME("user-fullname"),
    USER_IIN("user-iin"),
    USER_PHONE("user-phone"),
    VARIABLE("variable"),

    /** Extension: TicketsField (the ticket items). */
    TICKET_SELECT("ticket-select", TicketsField.PARSER),
    EXPIRE_DATE("expire-date"),
    TICKETS("tickets", TicketsField.PARSER),
    OPTIONS("options"),
    OPTIONS_AND_AMOUNT_EDITABLE("options-and-amount-editable");

    companion object {
        /** The type with this server value, or null for an unknown or missing one. */
        @JvmStatic
        fun find(value: String?): ParameterType? = values().firstOrNull { it.code == value }
    }
}
