package helpers

import kotlin.reflect.KClass

/**
 * The Json builder that R8 merged into AppHelpers (kotlinx.serialization's Json { } with its
 * polymorphic module checks), split out as it stood there. The project calls the library's own.
 */
class JsonFactory {

    companion object {

        @JvmStatic
        fun createJson(function: (Cb.f_2) -> Unit): Cb.p_2 {
            val base = Cb.c_2.d
            val json = Cb.f_2()

            val conf = base.a
            json.a = conf.c
            json.b = conf.b
            val indent = conf.e as String
            json.c = indent
            json.d = conf.f_3 as String
            json.e = conf.g as Cb.a_2
            json.f = conf.d
            json.g = base.b

            function(json)
            // This checks the indent read before the callback, not the value the callback may set,
            // so it only fails when the default itself is not four spaces.
            require(indent == "    ") { "Indent should not be specified when default printing mode is used" }

            val discriminator = json.d
            val configuration = Cb.h(json.b, json.a, json.c, discriminator, json.f, json.e)
            val module = json.g
            val result = Cb.p_2(configuration, module)
            // The checks run only when a non-empty serializers module was set.
            if (module != Eb.a_2.a) {
                val collector = Db.x(discriminator)
                for ((_, value) in module.e as Map<*, *>) {
                    if (value != null) {
                        throw ClassCastException()
                    }
                }
                for ((_, subclasses) in module.i as Map<*, *>) {
                    for ((subclass, serializer) in subclasses as Map<*, *>) {
                        val actualClass = subclass as KClass<*>
                        val descriptor = (serializer as xb.a_2<*>).descriptor
                        val kind = descriptor.kind
                        // Abstract, open or contextual kinds cannot be subclasses because they
                        // have no concrete shape to write.
                        if (kind is zb.d_2 || kind == zb.j_2.b) {
                            throw IllegalArgumentException(
                                "Serializer for ${actualClass.simpleName} can't be registered as a subclass for polymorphic serialization because its kind $kind is not concrete. To work with multiple hierarchies, register it as a base class."
                            )
                        }
                        // List, map, primitive and enum kinds have no object to hold a
                        // discriminator property, so they are rejected.
                        if (kind == zb.l_2.c || kind == zb.l_2.d || kind is zb.f_2 || kind is zb.k_2) {
                            throw IllegalArgumentException(
                                "Serializer for ${actualClass.simpleName} of kind $kind cannot be serialized polymorphically with class discriminator."
                            )
                        }
                        val elementsCount = descriptor.e()
                        for (index in 0 until elementsCount) {
                            val elementName = descriptor.f(index)
                            // A property with the same name as the class discriminator would clash
                            // with it in the JSON, so registration fails early.
                            if (elementName == collector.d) {
                                throw IllegalArgumentException(
                                    "Polymorphic serializer for $actualClass has property '$elementName' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                                )
                            }
                        }
                    }
                }
            }
            return result
        }
    }
}
