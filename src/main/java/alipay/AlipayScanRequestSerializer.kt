@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import Bb.k0_2
import kotlinx.serialization.UnknownFieldException

/**
 * Writes and reads a single required codeValue; the descriptor name is the wire name and must stay
 * as is.
 */
object AlipayScanRequestSerializer : Bb.B_2<AlipayScanRequest> {
    override val descriptor =
        Bb.Z_2("kz.garroro.mobile.data.dtos.AlipayScanRequest", this, 1).apply {
            // false marks codeValue as required, so decoding without it fails in the
            // AlipayScanRequest seen constructor.
            j("codeValue", false)
        }

    override fun c(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            k0_2.a,
        )

    override fun a(
        encoder: Ab.d_2,
        value: AlipayScanRequest,
    ) {
        val output = encoder.a(descriptor)
        output.m(descriptor, 0, value.codeValue)
        output.d(descriptor)
    }

    override fun b(): Array<kotlinx.serialization.KSerializer<*>> = Bb.X_2.b

    /**
     * Fields may arrive in any order; seen records which were read so the constructor can tell
     * absent from null.
     */
    override fun d(decoder: Ab.c_2): AlipayScanRequest {
        var codeValue: String? = null
        var seen = 0
        val input = decoder.a(descriptor)
        label@ while (true) {
            when (val index = input.v(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    // Element 0 is decoded as a plain non-null string.
                    codeValue = input.o(descriptor, 0)
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.d(descriptor)
        return AlipayScanRequest(seen, codeValue)
    }
}
