@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import Bb.k0_2
import kotlinx.serialization.UnknownFieldException

/**
 * Wire names differ from property names: url is key, action is label, analyticsData is attributes,
 * label is value.
 */
object LinkDataResponseSerializer : Bb.B_2<KeyValueRecord> {
    override val descriptor =
        Bb.Z_2("kz.garroro.mobile.data.dtos.LinkDataResponse", this, 4).apply {
            j("url", false)
            j("action", false)
            // Only analyticsData is optional; url, action and label must be present.
            j("analyticsData", true)
            j("label", false)
        }

    override fun c(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            k0_2.a,
            k0_2.a,
            yb.a_2.b(KeyValueRecord.childSerializers[2]),
            k0_2.a,
        )

    @Suppress("UNCHECKED_CAST")
    override fun a(
        encoder: Ab.d_2,
        value: KeyValueRecord,
    ) {
        val output = encoder.a(descriptor)
        // Element indexes 0 to 3 must match the descriptor order above.
        output.m(descriptor, 0, value.key)
        output.m(descriptor, 1, value.label)
        if (output.u(descriptor) || value.attributes != null) {
            output.v(
                descriptor,
                2,
                KeyValueRecord.childSerializers[2] as kotlinx.serialization.KSerializer<Map<String, String>>,
                value.attributes,
            )
        }
        // value goes out under the wire name label at index 3.
        output.m(descriptor, 3, value.value)
        output.d(descriptor)
    }

    override fun b(): Array<kotlinx.serialization.KSerializer<*>> = Bb.X_2.b

    @Suppress("UNCHECKED_CAST")
    override fun d(decoder: Ab.c_2): KeyValueRecord {
        var seen = 0
        val childSerializers = KeyValueRecord.childSerializers
        var key: String? = null
        var label: String? = null
        var value: String? = null
        var attributes: Map<String, String>? = null
        val input = decoder.a(descriptor)
        label@ while (true) {
            when (val index = input.v(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    key = input.o(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    label = input.o(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    attributes =
                        input.B(
                            descriptor,
                            2,
                            childSerializers[2] as kotlinx.serialization.KSerializer<Map<String, String>>,
                            attributes,
                        )
                    // Bits: 1 key, 2 label, 4 attributes, 8 value; the constructor uses them to
                    // detect missing required fields.
                    seen = seen or 4
                }
                3 -> {
                    value = input.o(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.d(descriptor)
        // Argument order is key, label, value, attributes, unlike the wire order.
        return KeyValueRecord(seen, key, label, value, attributes)
    }
}
