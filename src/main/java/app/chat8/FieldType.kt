package app.chat8

/**
 * Marks an item that a chat list field can hold (a message, known by its id).
 */
interface FieldType
