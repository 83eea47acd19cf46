/*
 * Holds one stored scan field, with its text and the validity flag that ScanFieldStore reads.
 */
package app.capture

class FieldValue(
    val value: String,
    val valid: Boolean,
    attributes: HashMap<String, String>
)
