package app.payload2

/** The family guard feature is off: no path is loaded or shown. */
object DataStateEmpty : FieldType()
