@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import Bb.k0_2
import kotlinx.serialization.UnknownFieldException

/**
 * type is the only required element; the other three are optional and nullable.
 */
object AlipayStaticQrDataSerializer : Bb.B_2<AlipayStaticQrData> {
    override val descriptor =
        Bb.Z_2("kz.garroro.mobile.data.dtos.AlipayStaticQrData", this, 4).apply {
            j("type", false)
            j("thankYouPage", true)
            j("paymentCode", true)
            // recallAfter uses the Long serializer N_2.a, matching the Long? property.
            j("recallAfter", true)
        }

    override fun c(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            k0_2.a,
            yb.a_2.b(ThankYouPageSerializer),
            yb.a_2.b(k0_2.a),
            yb.a_2.b(Bb.N_2.a),
        )

    override fun a(
        encoder: Ab.d_2,
        value: AlipayStaticQrData,
    ) {
        val output = encoder.a(descriptor)
        // type is always written because it is non-null and required.
        output.m(descriptor, 0, value.type)
        // Optional properties are written only when non-null or when the format demands defaults.
        if (output.u(descriptor) || value.thankYouPage != null) {
            output.v(descriptor, 1, ThankYouPageSerializer, value.thankYouPage)
        }
        if (output.u(descriptor) || value.paymentCode != null) {
            output.v(descriptor, 2, k0_2.a, value.paymentCode)
        }
        if (output.u(descriptor) || value.recallAfter != null) {
            output.v(descriptor, 3, Bb.N_2.a, value.recallAfter)
        }
        output.d(descriptor)
    }

    override fun b(): Array<kotlinx.serialization.KSerializer<*>> = Bb.X_2.b

    override fun d(decoder: Ab.c_2): AlipayStaticQrData {
        var seen = 0
        var type: String? = null
        var thankYouPage: ThankYouPage? = null
        var paymentCode: String? = null
        var recallAfter: Long? = null
        val input = decoder.a(descriptor)
        label@ while (true) {
            when (val index = input.v(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    type = input.o(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    thankYouPage = input.B(descriptor, 1, ThankYouPageSerializer, thankYouPage)
                    seen = seen or 2
                }
                2 -> {
                    // Bits follow element order: 1 type, 2 thankYouPage, 4 paymentCode, 8
                    // recallAfter.
                    paymentCode = input.B(descriptor, 2, k0_2.a, paymentCode)
                    seen = seen or 4
                }
                3 -> {
                    recallAfter = input.B(descriptor, 3, Bb.N_2.a, recallAfter)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.d(descriptor)
        // The seen mask is handed on so a missing type fails while other absent fields stay null.
        return AlipayStaticQrData(seen, type, thankYouPage, paymentCode, recallAfter)
    }
}
