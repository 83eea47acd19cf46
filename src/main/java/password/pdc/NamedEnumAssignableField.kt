package password.pdc

import transform.ValueTransformer
import valuemapping.MappedTransformer

/**
 * The assignable field that R8 merged into DelegateWrapper (kotlinx-datetime's named enum field
 * directive: a name set through the underlying int field by its index plus the field's minimum),
 * split out as it stood there. No file builds it over a directive; it stands on copies of
 * kotlinx-datetime internals that are not built, so it stays listed.
 */
class NamedEnumAssignableField(@JvmField val delegate: Any?) : ValueTransformer {

    /**
     * indexOf returns -1 for an unknown value, so the inner transformer then receives offset - 1.
     * Its result is turned back into a list index by subtracting the same offset. A null result
     * yields null.
     */
    override fun transform(owner: Any?, newValue: Any?): Any? {
        val value = newValue as String
        val mapping = delegate as MappedTransformer
        val transformer = mapping.indexed.transformer
        val values = mapping.values
        val index = values.indexOf(value)
        val indexed = mapping.indexed
        val result = transformer.transform(owner, index + indexed.offset) as Int?
        return if (result != null) values[result - indexed.offset] as String else null
    }
}
