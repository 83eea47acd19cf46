@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package currency

import Ab.c_2
import Ab.d_2
import Bb.B_2
import Bb.X_2
import Bb.Z_2
import Bb.k0_2
import kotlinx.serialization.UnknownFieldException
import app.serial.kind.g_2

internal object CurrencySerializer : B_2<Currency> {

    /**
     * Element index 0 is symbol and 1 is code; a() and d() rely on these indices.
     */
    override val descriptor: g_2 = Z_2("kz.garroro.mobile.international_transfers.data.dtos.currency.CurrencyData", this, 2).apply {
        j("symbol", true)
        j("code", true)
    }

    override fun b(): Array<kotlinx.serialization.KSerializer<*>> = X_2.b

    override fun c(): Array<kotlinx.serialization.KSerializer<*>> {
        val stringSerializer = k0_2.a
        return arrayOf(
            yb.a_2.b(stringSerializer),
            yb.a_2.b(stringSerializer)
        )
    }

    override fun a(encoder: d_2, value: Currency) {
        val interfaceInstance = encoder.a(descriptor)
        // A null field is skipped unless the descriptor check is true.
        if (interfaceInstance.u(descriptor) || value.symbol != null) {
            interfaceInstance.v(descriptor, 0, k0_2.a, value.symbol)
        }
        if (interfaceInstance.u(descriptor) || value.code != null) {
            interfaceInstance.v(descriptor, 1, k0_2.a, value.code)
        }
        interfaceInstance.d(descriptor)
    }

    override fun d(decoder: c_2): Currency {
        var str: String? = null
        var str2: String? = null
        var bitMask = 0
        var ended = false
        val interfaceInstance = decoder.a(descriptor)
        // Reads element indices until -1; any index other than 0 or 1 throws
        // UnknownFieldException.
        while (!ended) {
            val decoderElementCode = interfaceInstance.v(descriptor)
            when (decoderElementCode) {
                -1 -> {
                    ended = true
                }
                0 -> {
                    str = interfaceInstance.B(descriptor, 0, k0_2.a, str)
                    // Bit 1 marks symbol as read and bit 2 marks code.
                    bitMask = bitMask or 1
                }
                1 -> {
                    str2 = interfaceInstance.B(descriptor, 1, k0_2.a, str2)
                    bitMask = bitMask or 2
                }
                else -> throw UnknownFieldException(decoderElementCode)
            }
        }
        interfaceInstance.d(descriptor)
        // The mask lets the constructor keep null for any field absent from the input.
        return Currency(bitMask, str, str2)
    }
}
