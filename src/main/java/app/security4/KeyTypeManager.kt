package app.security4

import app.crypto.PrimitiveFactory
import app.keys.KotlinClassRef
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.crypto.tink.shaded.protobuf.h
import java.security.GeneralSecurityException
import java.util.Collections

/**
 * Tink's key type manager (primitive factories by primitive class, key validation and parsing)
 * that R8 merged into AbstractDatabaseAdapter, split out as it stood there. No project file extends
 * or calls it, so it stays listed.
 */
abstract class KeyTypeManager {
    val lock: Any
    var cache: Any? = null
    var database: Any? = null

    /**
     * Key manager setup: cache maps each primitive class to its factory. lock holds the first
     * factory's class, or Void when no factories are given.
     */
    constructor(primitiveClass: Class<*>, vararg factories: PrimitiveFactory) {
        database = primitiveClass
        val tmp = HashMap<Class<*>, PrimitiveFactory>()
        for (factory in factories) {
            val pClass = factory.primitiveClass
            // Each primitive class may have only one factory.
            if (tmp.containsKey(pClass)) {
                throw IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive ${pClass.canonicalName}")
            }
            tmp[pClass] = factory
        }
        this.lock = if (factories.isNotEmpty()) factories[0].primitiveClass else Void::class.java
        this.cache = Collections.unmodifiableMap(tmp)
    }

    @Throws(GeneralSecurityException::class)
    open fun getPrimitive(key: a_2, primitiveClass: Class<*>): Any {
        // Throws for any class no factory was registered for.
        val factory = (cache as Map<*, *>)[primitiveClass] as PrimitiveFactory?
            ?: throw IllegalArgumentException("Requested primitive class ${primitiveClass.canonicalName} not supported.")
        return factory.create(key)
    }

    @Throws(GeneralSecurityException::class)
    abstract fun validateKey(key: a_2)
    abstract fun getKeyTypeFactory(): KeyTypeFactory
    abstract fun getSerializer(): KotlinClassRef
    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseKey(serialized: h): a_2
}
