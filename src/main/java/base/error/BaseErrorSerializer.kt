@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package base.error

import Bb.B_2
import Bb.X_2
import Bb.Z_2
import Bb.k0_2
import Cb.v_2
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.KSerializer
import app.serial.kind.g_2

/**
 * Serializer for BaseError with nine optional elements, indexed 0 to 8 in the order registered
 * below; encoder, decoder and child serializer arrays all rely on that order.
 */
object BaseErrorSerializer : B_2 {
    @JvmField
    val serialDescriptor: Z_2

    init {
        // The serial name and element count of 9 must match the registered elements and the seen
        // bits used when decoding.
        val descriptor = Z_2("kz.garroro.core_domain.models.base.BaseError", this, 9)
        descriptor.j("type", true)
        descriptor.j("code", true)
        descriptor.j("title", true)
        descriptor.j("description", true)
        descriptor.j("ext", true)
        descriptor.j("extJsonObject", true)
        descriptor.j("analyticData", true)
        descriptor.j("actions", true)
        descriptor.j("parameters", true)
        serialDescriptor = descriptor
    }

    /**
     * Writes only non-default elements unless the format asks for defaults, so a plain SYSTEM
     * error with no data encodes as an empty object.
     */
    override fun a(encoder: Ab.d_2, value: Any) {
        val error = value as BaseError
        val descriptor = serialDescriptor
        val composite = encoder.a(descriptor)
        val encodeDefaults = composite.u(descriptor)
        val childSerializers = BaseError.childSerializers
        // Elements still holding their default value are skipped unless defaults must be encoded
        if (encodeDefaults || error.type != BaseErrorType.SYSTEM) {
            composite.q(descriptor, 0, childSerializers[0], error.type)
        }
        // composite.u is asked again for each element rather than reusing encodeDefaults; both
        // give the same answer for one descriptor.
        if (composite.u(descriptor) || error.code != null) {
            composite.v(descriptor, 1, k0_2.a, error.code)
        }
        if (composite.u(descriptor) || error.title != null) {
            composite.v(descriptor, 2, k0_2.a, error.title)
        }
        if (composite.u(descriptor) || error.description != null) {
            composite.v(descriptor, 3, k0_2.a, error.description)
        }
        if (composite.u(descriptor) || error.ext != null) {
            composite.v(descriptor, 4, BaseErrorExtSerializer, error.ext)
        }
        if (composite.u(descriptor) || error.extJsonObject != null) {
            composite.v(descriptor, 5, v_2.a, error.extJsonObject)
        }
        // Compared by value, so any empty map counts as the default and is left out.
        if (composite.u(descriptor) || error.analyticData != emptyMap<String, String>()) {
            composite.q(descriptor, 6, childSerializers[6], error.analyticData)
        }
        if (composite.u(descriptor) || error.actions != emptyList<BaseErrorAction>()) {
            composite.q(descriptor, 7, childSerializers[7], error.actions)
        }
        if (composite.u(descriptor) || error.parameters != emptyMap<String, String>()) {
            composite.q(descriptor, 8, childSerializers[8], error.parameters)
        }
        composite.d(descriptor)
    }

    override fun b(): Array<a_2?> {
        return X_2.b
    }

    override fun c(): Array<a_2?> {
        val childSerializers = BaseError.childSerializers
        val stringSerializer = k0_2.a
        // Nullable elements wrap their serializer; index 0 and 6 to 8 reuse the shared child
        // serializers, so both arrays stay aligned by index.
        return arrayOf<a_2?>(childSerializers[0], yb.a_2.b(stringSerializer), yb.a_2.b(stringSerializer), yb.a_2.b(stringSerializer),
            yb.a_2.b(BaseErrorExtSerializer), yb.a_2.b(v_2.a), childSerializers[6], childSerializers[7], childSerializers[8])
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(decoder: Ab.c_2): Any {
        val descriptor = serialDescriptor
        val composite = decoder.a(descriptor)
        val childSerializers = BaseError.childSerializers
        var parameters: Map<String, String>? = null
        var type: BaseErrorType? = null
        var code: String? = null
        var title: String? = null
        var description: String? = null
        var ext: BaseErrorExt? = null
        var extJsonObject: JsonObject? = null
        var analyticData: Map<String, String>? = null
        var actions: List<BaseErrorAction>? = null
        var proceed = true
        // Each bit marks an element that was present in the input
        var seen = 0
        while (proceed) {
            when (val index = composite.v(descriptor)) {
                -1 -> proceed = false
                0 -> {
                    // The previous value is passed in so a repeated key can merge into or replace
                    // what was already read.
                    type = composite.x(descriptor, 0, childSerializers[0], type) as BaseErrorType?
                    seen = seen or 1
                }
                1 -> {
                    code = composite.B(descriptor, 1, k0_2.a, code) as String?
                    seen = seen or 2
                }
                2 -> {
                    title = composite.B(descriptor, 2, k0_2.a, title) as String?
                    seen = seen or 4
                }
                3 -> {
                    description = composite.B(descriptor, 3, k0_2.a, description) as String?
                    seen = seen or 8
                }
                4 -> {
                    ext = composite.B(descriptor, 4, BaseErrorExtSerializer, ext) as BaseErrorExt?
                    seen = seen or 0x10
                }
                5 -> {
                    extJsonObject = composite.B(descriptor, 5, v_2.a, extJsonObject) as JsonObject?
                    seen = seen or 0x20
                }
                6 -> {
                    analyticData = composite.x(descriptor, 6, childSerializers[6], analyticData) as Map<String, String>?
                    seen = seen or 0x40
                }
                7 -> {
                    actions = composite.x(descriptor, 7, childSerializers[7], actions) as List<BaseErrorAction>?
                    seen = seen or 0x80
                }
                8 -> {
                    parameters = composite.x(descriptor, 8, childSerializers[8], parameters) as Map<String, String>?
                    seen = seen or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.d(descriptor)
        // Bit n of seen matches element n; for example, reading only code and actions gives 0x2 or
        // 0x80 = 0x82.
        return BaseError(seen, type, code, title, description, ext, extJsonObject, analyticData, actions, parameters)
    }

    override fun getDescriptor(): g_2 {
        return serialDescriptor
    }
}
