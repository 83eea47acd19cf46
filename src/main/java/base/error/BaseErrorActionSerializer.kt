@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package base.error

import Bb.B_2
import Bb.X_2
import Bb.Z_2
import Bb.k0_2
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import app.serial.kind.g_2

object BaseErrorActionSerializer : B_2 {
    @JvmField
    val serialDescriptor: Z_2

    init {
        val descriptor = Z_2("kz.garroro.core_domain.models.base.BaseErrorAction", this, 2)
        descriptor.j("label", false)
        descriptor.j("url", true)
        serialDescriptor = descriptor
    }

    /**
     * label is required: when bit 1 is missing the seen constructor rejects the input.
     */
    override fun d(decoder: Ab.c_2): Any {
        val descriptor = serialDescriptor
        val composite = decoder.a(descriptor)
        var label: String? = null
        var proceed = true
        // Each bit marks an element that was present in the input
        var seen = 0
        var url: String? = null
        while (proceed) {
            when (val index = composite.v(descriptor)) {
                -1 -> proceed = false
                0 -> {
                    // label is decoded as a non-null string, without a previous value to merge
                    // into.
                    label = composite.o(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    url = composite.B(descriptor, 1, k0_2.a, url) as String?
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.d(descriptor)
        return BaseErrorAction(seen, label, url)
    }

    override fun a(encoder: Ab.d_2, value: Any) {
        val action = value as BaseErrorAction
        val descriptor = serialDescriptor
        val composite = encoder.a(descriptor)
        // label is always written because it has no default; url is left out when null unless
        // defaults are encoded.
        composite.m(descriptor, 0, action.label)
        val encodeDefaults = composite.u(descriptor)
        val url = action.url
        if (encodeDefaults || url != null) {
            composite.v(descriptor, 1, k0_2.a, url)
        }
        composite.d(descriptor)
    }

    override fun c(): Array<a_2?> {
        val stringSerializer = k0_2.a
        return arrayOf<a_2?>(stringSerializer, yb.a_2.b(stringSerializer))
    }

    override fun getDescriptor(): g_2 {
        return serialDescriptor
    }

    override fun b(): Array<a_2?> {
        return X_2.b
    }
}
