package calendar

/**
 * The longest range the calendar lets the user select, from the request's selectedRangeLimit
 * ("week" .. "threeyear"); NONE is no limit. Readers match the constants by ordinal, so the order
 * is part of the contract.
 */
enum class FilterPeriod {
    NONE,
    WEEK,
    MONTH,
    QUARTER,
    HALF_YEAR,
    YEAR,
    TWO_YEAR,
    THREE_YEAR,
}
