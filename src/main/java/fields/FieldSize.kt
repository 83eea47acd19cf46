package fields

/** The size of a [FieldData]: its [width] is the field's least height in dp. */
data class FieldSize(val width: Float)
