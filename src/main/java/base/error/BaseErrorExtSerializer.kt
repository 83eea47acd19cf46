@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package base.error

import Bb.B_2
import Bb.X_2
import Bb.Z_2
import Bb.k0_2
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import app.serial.kind.g_2

/**
 * Serializer for BaseErrorExt with six elements; only title (index 2) is required, the rest may be
 * missing.
 */
object BaseErrorExtSerializer : B_2 {
    @JvmField
    val serialDescriptor: Z_2

    init {
        val descriptor = Z_2("kz.garroro.core_domain.models.base.BaseErrorExt", this, 6)
        descriptor.j("id", true)
        descriptor.j("type", true)
        descriptor.j("title", false)
        descriptor.j("iconUrl", true)
        descriptor.j("analyticData", true)
        descriptor.j("buttons", true)
        serialDescriptor = descriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(decoder: Ab.c_2): Any {
        val descriptor = serialDescriptor
        val composite = decoder.a(descriptor)
        val childSerializers = BaseErrorExt.childSerializers
        // Each bit marks an element that was present in the input
        var seen = 0
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var iconUrl: String? = null
        var analyticData: Map<String, String>? = null
        var buttons: List<*>? = null
        var proceed = true
        while (proceed) {
            when (val index = composite.v(descriptor)) {
                -1 -> proceed = false
                0 -> {
                    id = composite.B(descriptor, 0, k0_2.a, id) as String?
                    seen = seen or 0x1
                }
                1 -> {
                    type = composite.B(descriptor, 1, k0_2.a, type) as String?
                    seen = seen or 0x2
                }
                2 -> {
                    // title is decoded as a non-null string with no earlier value; the seen
                    // constructor enforces that it appeared.
                    title = composite.o(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    iconUrl = composite.B(descriptor, 3, k0_2.a, iconUrl) as String?
                    seen = seen or 0x8
                }
                4 -> {
                    analyticData = composite.x(descriptor, 4, childSerializers[4], analyticData) as Map<String, String>?
                    seen = seen or 0x10
                }
                5 -> {
                    // buttons is read untyped here; its element type comes from
                    // childSerializers[5].
                    buttons = composite.x(descriptor, 5, childSerializers[5], buttons) as List<*>?
                    seen = seen or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.d(descriptor)
        return BaseErrorExt(seen, id, type, title, iconUrl, analyticData, buttons)
    }

    /**
     * Each optional element is written only when it differs from its default or the format asks
     * for defaults; title is always written.
     */
    override fun a(encoder: Ab.d_2, value: Any) {
        val ext = value as BaseErrorExt
        val descriptor = serialDescriptor
        val composite = encoder.a(descriptor)
        if (composite.u(descriptor) || ext.id != null) {
            composite.v(descriptor, 0, k0_2.a, ext.id)
        }
        if (composite.u(descriptor) || ext.type != null) {
            composite.v(descriptor, 1, k0_2.a, ext.type)
        }
        composite.m(descriptor, 2, ext.title)
        val encodeIconUrl = composite.u(descriptor)
        val iconUrl = ext.iconUrl
        if (encodeIconUrl || iconUrl != null) {
            composite.v(descriptor, 3, k0_2.a, iconUrl)
        }
        val encodeAnalyticData = composite.u(descriptor)
        val childSerializers = BaseErrorExt.childSerializers
        val analyticData = ext.analyticData
        // Compared by value against an empty map, so any empty analyticData is left out.
        if (encodeAnalyticData || analyticData != emptyMap<String, String>()) {
            composite.q(descriptor, 4, childSerializers[4], analyticData)
        }
        val encodeButtons = composite.u(descriptor)
        val buttons = ext.buttons
        if (encodeButtons || buttons != emptyList<Any>()) {
            composite.q(descriptor, 5, childSerializers[5], buttons)
        }
        composite.d(descriptor)
    }

    override fun c(): Array<a_2?> {
        val childSerializers = BaseErrorExt.childSerializers
        val stringSerializer = k0_2.a
        // Order must match the descriptor: nullable id, type and iconUrl are wrapped, title is
        // not, and collections reuse the shared child serializers.
        return arrayOf<a_2?>(yb.a_2.b(stringSerializer), yb.a_2.b(stringSerializer), stringSerializer, yb.a_2.b(stringSerializer), childSerializers[4], childSerializers[5])
    }

    override fun getDescriptor(): g_2 {
        return serialDescriptor
    }

    override fun b(): Array<a_2?> {
        return X_2.b
    }
}
