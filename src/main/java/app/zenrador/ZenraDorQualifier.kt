package app.zenrador

/** The qualifier of a definition in the calls container ([ZenraDorKey]); every caller names DEFAULT. */
enum class ZenraDorQualifier {
    DEFAULT,
}
