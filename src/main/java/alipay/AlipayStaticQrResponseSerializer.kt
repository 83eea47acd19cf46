@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.UnknownFieldException

/**
 * Same layout as the scan response serializer, wrapping AlipayStaticQrData instead.
 */
object AlipayStaticQrResponseSerializer : Bb.B_2<AlipayStaticQrResponse> {
    override val descriptor =
        Bb.Z_2("kz.garroro.mobile.data.dtos.AlipayStaticQrResponse", this, 2).apply {
            j("data", true)
            j("error", true)
        }

    override fun c(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            yb.a_2.b(AlipayStaticQrDataSerializer),
            yb.a_2.b(BaseErrorSerializer),
        )

    override fun a(
        encoder: Ab.d_2,
        value: AlipayStaticQrResponse,
    ) {
        val output = encoder.a(descriptor)
        // With neither default encoding nor a value, data is left out entirely.
        if (output.u(descriptor) || value.data != null) {
            output.v(descriptor, 0, AlipayStaticQrDataSerializer, value.data)
        }
        if (output.u(descriptor) || value.error != null) {
            output.v(descriptor, 1, BaseErrorSerializer, value.error)
        }
        output.d(descriptor)
    }

    override fun b(): Array<kotlinx.serialization.KSerializer<*>> = Bb.X_2.b

    override fun d(decoder: Ab.c_2): AlipayStaticQrResponse {
        var seen = 0
        var data: AlipayStaticQrData? = null
        var error: BaseError? = null
        val input = decoder.a(descriptor)
        label@ while (true) {
            when (val index = input.v(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    // Passing the old data lets a duplicate key be merged by the nested
                    // serializer.
                    data = input.B(descriptor, 0, AlipayStaticQrDataSerializer, data)
                    seen = seen or 1
                }
                1 -> {
                    error = input.B(descriptor, 1, BaseErrorSerializer, error)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.d(descriptor)
        // seen goes to the constructor, which nulls out any field whose bit is unset.
        return AlipayStaticQrResponse(seen, data, error)
    }
}
