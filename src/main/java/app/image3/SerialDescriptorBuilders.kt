package app.image3

import Bb.d0_2
import Bb.e0_2
import kotlin.reflect.KClass

/**
 * The kotlinx.serialization descriptor builders that R8 merged into BundleUtils
 * (PrimitiveSerialDescriptor, buildClassSerialDescriptor, buildSerialDescriptor), split out as they
 * stood there. The project's serializers call the library's own.
 */
object SerialDescriptorBuilders {

    /**
     * Создаёт примитивный дескриптор с заданным именем [serialName].
     */
    fun buildPrimitiveDescriptor(serialName: String): d0_2 {
        val kind = zb.e_2.j
        // A blank name is rejected before the built-in name check runs.
        if (serialName.isBlank()) {
            throw IllegalArgumentException("Blank serial names are prohibited")
        }
        // Имя не должно совпадать со встроенными сериализаторами.
        (e0_2.a as Map<KClass<*>, *>).keys.forEach {
            // Throws NullPointerException for a key class with no simple name, such as an
            // anonymous class.
            val simpleName = it.simpleName!!
            val className = e0_2.a(simpleName)
            if (serialName.equals("kotlin.$className", ignoreCase = true)
                || serialName.equals(className, ignoreCase = true)) {
                throw IllegalArgumentException(
                    """
                The name of serial descriptor should uniquely identify associated serializer.
                For serial name $serialName there already exist ${e0_2.a(className)}Serializer.
                Please refer to SerialDescriptor documentation for additional information.
            """.trimIndent()
                )
            }
        }
        return d0_2(serialName, kind)
    }

    /**
     * Создаёт дескриптор класса.
     * @param serialName имя дескриптора.
     * @param typeParameters дескрипторы-аргументы.
     * @param builderAction лямбда, настраивающая дескриптор.
     */
    fun buildClassSerialDescriptor(
        serialName: String,
        typeParameters: Array<out zb.g_2>,
        builderAction: zb.a_2.() -> Unit
    ): zb.h {
        require((serialName.isBlank().not())) { "Blank serial names are prohibited" }
        val sdBuilder = zb.a_2(serialName).apply(builderAction)
        // This is the kind that buildSerialDescriptor rejects, so class descriptors are built only
        // here.
        val r = zb.l_2.b
        // The element count is read after builderAction has run, so elements added inside the
        // action are counted.
        return zb.h(serialName, r, sdBuilder.c.size, typeParameters.toList(), sdBuilder)
    }

    /**
     * Создаёт дескриптор указанного вида [kind].
     */
    fun buildSerialDescriptor(
        serialName: String,
        kind: pi.a_2,
        typeParameters: Array<out zb.g_2>,
        builder: zb.a_2.() -> Unit
    ): zb.h {
        require((serialName.isBlank().not())) { "Blank serial names are prohibited" }
        require((kind != zb.l_2.b)) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
        val sdBuilder = zb.a_2(serialName).apply(builder)
        return zb.h(serialName, kind, sdBuilder.c.size, typeParameters.toList(), sdBuilder)
    }
}
