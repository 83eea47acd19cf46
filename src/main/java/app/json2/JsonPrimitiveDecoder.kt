/*
 * Decodes a single JSON primitive as a tree with one element. The value is pushed under the fixed
 * tag "primitive" at construction, and every lookup returns that same value.
 */
package app.json2

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.b_2
import kotlinx.serialization.json.Json as ErrorDestination

class JsonPrimitiveDecoder(json: ErrorDestination, value: b_2) : AbstractJsonTreeDecoder(
    json
) {
    @JvmField
    val primitive: b_2

    init {
        primitive = value
        tags.add("primitive")
    }

    override fun currentElement(tag: String): b_2 {
        // Compared by reference: the only valid tag is the literal pushed in init.
        require(tag === "primitive") { "This input can only handle primitives with 'primitive' tag" }
        return primitive
    }

    override fun currentValue(): b_2 {
        return primitive
    }

    /**
     * Always returns index 0, because the primitive is the only element.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return 0
    }
}
