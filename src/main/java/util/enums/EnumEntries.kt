package util.enums

/**
 * The constants of one enum class as a read-only list in ordinal order; [EnumEntriesList] is the
 * array-backed form.
 */
interface EnumEntries<E : Enum<E>> : List<E>
