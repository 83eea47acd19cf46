package savedstate

/**
 * The direction of a design-system divider line (DsDivider): the attribute values 0 and 1, in this order.
 */
enum class DividerType {
    HORIZONTAL,
    VERTICAL,
}
