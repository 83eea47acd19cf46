@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.UnknownFieldException

/**
 * Both data and error are optional, so a response may carry either, both or neither.
 */
object AlipayScanResponseSerializer : Bb.B_2<AlipayScanResponse> {
    override val descriptor =
        Bb.Z_2("kz.garroro.mobile.data.dtos.AlipayScanResponse", this, 2).apply {
            // Element order here fixes the indexes 0 and 1 used by a() and d() below; reordering
            // breaks both.
            j("data", true)
            j("error", true)
        }

    override fun c(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            yb.a_2.b(AlipayScanDataSerializer),
            yb.a_2.b(BaseErrorSerializer),
        )

    override fun a(
        encoder: Ab.d_2,
        value: AlipayScanResponse,
    ) {
        val output = encoder.a(descriptor)
        // A null property is left out of the output unless the format asks for defaults to be
        // written.
        if (output.u(descriptor) || value.data != null) {
            output.v(descriptor, 0, AlipayScanDataSerializer, value.data)
        }
        if (output.u(descriptor) || value.error != null) {
            output.v(descriptor, 1, BaseErrorSerializer, value.error)
        }
        output.d(descriptor)
    }

    override fun b(): Array<kotlinx.serialization.KSerializer<*>> = Bb.X_2.b

    override fun d(decoder: Ab.c_2): AlipayScanResponse {
        var seen = 0
        var data: AlipayScanData? = null
        var error: BaseError? = null
        val input = decoder.a(descriptor)
        label@ while (true) {
            when (val index = input.v(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    // The previous value is passed in so a repeated key is merged or replaced by
                    // the nested serializer.
                    data = input.B(descriptor, 0, AlipayScanDataSerializer, data)
                    seen = seen or 1
                }
                1 -> {
                    error = input.B(descriptor, 1, BaseErrorSerializer, error)
                    // Bit 2 is error's flag; it must match the bit tested in the
                    // AlipayScanResponse seen constructor.
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.d(descriptor)
        return AlipayScanResponse(seen, data, error)
    }
}
