package app.bridge

import kotlinx.serialization.descriptors.SerialDescriptor as SchemaDescriptor
import java.util.concurrent.ConcurrentHashMap
import schema.SchemaKey

/**
 * The serialization descriptor schema cache that R8 merged into MultiTypeHandler (kind 2's two-level map
 * in target, descriptor then key), split out as it stood there. No project file calls lookupCachedValue;
 * it stands on serialization copies that are not built, so it stays listed.
 */
@Suppress("UNCHECKED_CAST")
class DescriptorSchemaCache(@JvmField val target: Any?, @JvmField val kind: Int) {

    fun lookupCachedValue(descriptor: SchemaDescriptor, key: SchemaKey): Any? {
        // This is a two-level cache: descriptor to map, then key to value. It returns null when
        // either level is absent.
        val map = (target as ConcurrentHashMap<Any, Any>).get(
            descriptor
        ) as Map<Any?, Any?>?
        val value = map?.get(key)
        return value
    }
}
