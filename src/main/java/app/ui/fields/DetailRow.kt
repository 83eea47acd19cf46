/*
 * Holds one detail table row's label, value and optional mask. Equality and hashing compare all
 * three nullable fields by value.
 */
package app.ui.fields

class DetailRow(val label: String?, val value: String?, val mask: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailRow) return false
        if (label != other.label) return false
        if (value != other.value) return false
        if (mask != other.mask) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, and each later field is folded in as 31 times the running
        // result plus its hash.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (mask?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DetailRow(label=$label, value=$value, mask=$mask)"
    }
}
