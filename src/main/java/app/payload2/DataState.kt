package app.payload2

import app.payload.PayloadData

/**
 * Subtype of FieldType that wraps a whole PayloadData value.
 */
class DataState(val data: PayloadData) : FieldType()
