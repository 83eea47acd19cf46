/*
 * Two constants, HEADER and DEFAULT, with ordinals 0 and 1.
 */
package table.adapter

enum class EventStore {

    HEADER,

    DEFAULT
}
