package app.formatting

/**
 * The common type of the formatters ([CompositeFormatter], [Marker]); the callers use no members
 * of it, a composite only holds a list of them.
 */
interface Formatter2
