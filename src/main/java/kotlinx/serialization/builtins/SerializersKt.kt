package kotlinx.serialization.builtins

import Bb.J_2
import Bb.V_2
import Bb.k0_2
import kotlin.jvm.internal.Q_2
import xb.a_2

public fun <K : Any, V : Any> mapSerializer(keySerializer: a_2<K>, valueSerializer: a_2<V>): J_2<K, V> =
    J_2<K, V>(keySerializer, valueSerializer)

@Suppress("UNCHECKED_CAST")
public fun <T : Any> a_2<T>.makeNullable(): a_2<T?> {
    // A descriptor that already reports nullable is reused as is, so the wrapper is never applied
    // twice.
    return if (descriptor.c()) this as a_2<T?> else V_2(this)
}

// Only loads the serializer instance; the value itself is not used.
public fun Q_2.ensureInitialized() {
    k0_2.a
}
