package app.core2

/**
 * One value fixed at construction and never changed, shared from a constant holder
 * (app.constants.ConstantsHolder.defaultValue is built once with 6). Written from that caller,
 * which builds it with one Int.
 */
class SingleValue(@JvmField val value: Int)
