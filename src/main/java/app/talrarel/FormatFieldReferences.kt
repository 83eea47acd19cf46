package app.talrarel

import kotlin.jvm.internal.FunctionReferenceImpl

import formatting.DialogClickListener
import formatting.NoOpHandler
import formatting.ValueFilter
import formatting.ValueMapper

/**
 * The format field references that R8 merged into FunctionAdapter (kinds 4-11: kotlinx-datetime's
 * format directives reading a field's value, its named string form, a lookup, a predicate and the
 * always-true condition), split out as they stood there. No project file builds them; the date
 * formats of the library make their own.
 */
class FormatFieldReferences(
    arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            4 -> {
                val rawValue = p0
                val mapper = this.receiver as ValueMapper
                mapper.map(rawValue)
            }
            5 -> {
                val index = p0
                val clickListener = this.receiver as DialogClickListener
                val stringMapper = clickListener.mapper
                // The accessor value is shifted by the mapper's offset to index the strings, so
                // with offset 1, value 3 maps to strings[2].
                val intValue = (stringMapper.accessor.getValue(index) as Number).toInt()
                // An index outside the strings yields a descriptive message instead of an
                // exception.
                clickListener.strings.getOrNull(intValue - stringMapper.offset)
                    ?: "The value $intValue of ${stringMapper.name} does not have a corresponding string representation"
            }
            6 -> {
                val numericKey = p0
                val mapper = this.receiver as ValueMapper
                mapper.lookup.get(numericKey)
            }
            7 -> {
                val filterValue = p0
                val predicate = this.receiver as ValueFilter
                predicate.test(filterValue)
            }
            8 -> {
                this.receiver as NoOpHandler
                true
            }
            9 -> {
                val dateValue = p0
                val mapper = this.receiver as ValueMapper
                mapper.map(dateValue)
            }
            10 -> {
                val keyValue = p0
                val mapper = this.receiver as ValueMapper
                mapper.map(keyValue)
            }
            11 -> {
                val columnValue = p0
                val mapper = this.receiver as ValueMapper
                mapper.map(columnValue)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
