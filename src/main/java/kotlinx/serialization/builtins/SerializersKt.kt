package kotlinx.serialization.builtins

import kotlinx.serialization.KSerializer

public fun <K : Any, V : Any> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> =
    MapSerializer(keySerializer, valueSerializer)

@Suppress("UNCHECKED_CAST")
public fun <T : Any> KSerializer<T>.makeNullable(): KSerializer<T?> {
    // A descriptor that already reports nullable is reused as is, so the wrapper is never applied
    // twice.
    return if (descriptor.isNullable) this as KSerializer<T?> else nullable
}

// Only loads the serializer instance; the value itself is not used.
public fun String.Companion.ensureInitialized() {
    String.serializer()
}
