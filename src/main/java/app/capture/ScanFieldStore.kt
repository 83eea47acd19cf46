/*
 * A process-wide store of scanned fields keyed by name, with fieldNames giving the iteration
 * order. Looking up a missing name returns false or null and does not throw.
 */
package app.capture

object ScanFieldStore {
    val fieldNames = ArrayList<String>()
    val fields = HashMap<String, FieldValue>()

    fun getBooleanField(fieldName: String): Boolean {
        val valid = if (!fields.containsKey(fieldName)) {
            false
        } else {
            fields[fieldName]!!.valid
        }
        return valid
    }

    fun getStringField(fieldName: String): String? {
        val value = if (!fields.containsKey(fieldName)) {
            null
        } else {
            fields[fieldName]!!.value
        }
        return value
    }
}
