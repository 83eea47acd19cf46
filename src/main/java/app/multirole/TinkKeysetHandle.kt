package app.multirole

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import java.io.CharConversionException
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Tink's keyset handle (kind 7: reading an encrypted keyset and building the primitive set of its
 * enabled keys) that R8 merged into AnalyticsConfig, split out as it stood there: no file builds or
 * calls it, so it stays listed.
 */
class TinkKeysetHandle {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  @Throws(GeneralSecurityException::class)
  fun findPrimitiveSet(primitiveClass: Class<*>): Any? {
    val wrapper = F8.l_2.e[primitiveClass] as F8.j_2?
    val inputClass: Class<*>? = wrapper?.a()
    if (inputClass == null) {
      throw GeneralSecurityException("No wrapper found for " + primitiveClass.name)
    }
    val keyset = target as M8.W_2
    val primaryKeyId: Int = keyset.r()
    var allPublic = true
    var enabledCount = 0
    var hasPrimary = false
    val enabled: M8.O_2 = M8.O_2.ENABLED
    // This first pass only validates. Disabled keys are skipped, every enabled key needs key data
    // plus a known prefix and status, and the primary id may appear on only one enabled key.
    for (key in keyset.q() as List<M8.V_2>) {
      if (key.t() != enabled) {
        continue
      }
      if (!key.u()) {
        throw GeneralSecurityException(String.format("key %d has no key data", key.r()))
      }
      if (key.s() == M8.h0_2.UNKNOWN_PREFIX) {
        throw GeneralSecurityException(String.format("key %d has unknown prefix", key.r()))
      }
      if (key.t() == M8.O_2.UNKNOWN_STATUS) {
        throw GeneralSecurityException(String.format("key %d has unknown status", key.r()))
      }
      if (key.r() == primaryKeyId) {
        if (hasPrimary) {
          throw GeneralSecurityException("keyset contains multiple primary keys")
        }
        hasPrimary = true
      }
      if (key.q().q() != M8.M_2.ASYMMETRIC_PUBLIC) {
        allPublic = false
      }
      enabledCount++
    }
    if (enabledCount == 0) {
      throw GeneralSecurityException("keyset must contain at least one ENABLED key")
    }
    // A missing primary is tolerated only when every enabled key has ASYMMETRIC_PUBLIC key
    // material.
    if (!hasPrimary && !allPublic) {
      throw GeneralSecurityException("keyset doesn't contain a valid primary key")
    }
    val primitiveSet = vB.c_2(inputClass)
    for (key in keyset.q() as List<M8.V_2>) {
      if (key.t() == enabled) {
        val primitive: Any? = F8.l_2.d(key.q().r(), key.q().s(), inputClass)
        if (key.t() != enabled) {
          throw GeneralSecurityException("only ENABLED key is allowed")
        }
        // The prefix is 5 bytes: a marker byte, then the key id big-endian. E.g. id 0x01020304
        // with ordinal 1 gives 01 01 02 03 04; ordinal 3 uses F8.b_2.a.
        val prefix: ByteArray = when (key.s().ordinal) {
          1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(key.r()).array()
          2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.r()).array()
          3 -> F8.b_2.a
          4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.r()).array()
          else -> throw GeneralSecurityException("unknown output prefix type")
        }
        val entry = F8.h(primitive, prefix, key.t(), key.s())
        val entries = ArrayList<F8.h>()
        entries.add(entry)
        val identifier = F8.i_2(entry.a())
        val primitives = primitiveSet.d as ConcurrentHashMap<Any?, Any?>
        // Entries sharing a prefix are kept in one list. That list is replaced by a new
        // unmodifiable copy, never mutated.
        val previous = primitives.put(identifier, Collections.unmodifiableList(entries)) as List<F8.h>?
        if (previous != null) {
          val merged = ArrayList<F8.h>()
          merged.addAll(previous)
          merged.add(entry)
          primitives.put(identifier, Collections.unmodifiableList(merged))
        }
        // The entry whose id equals the primary id becomes primitiveSet.e; it must be enabled and
        // already stored under its prefix.
        if (key.r() == keyset.r()) {
          if (entry.c != enabled) {
            throw IllegalArgumentException("the primary entry has to be ENABLED")
          }
          if (primitiveSet.y(entry.a()).isEmpty()) {
            throw IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set")
          }
          primitiveSet.e = entry
        }
      }
    }
    val setWrapper = F8.l_2.e[primitiveClass] as F8.j_2?
    val setClass = primitiveSet.i as Class<*>
    if (setWrapper == null) {
      throw GeneralSecurityException("No wrapper found for " + setClass.name)
    }
    // The wrapper's input class must match the class the primitive set was built for.
    if (setWrapper.a() != setClass) {
      throw GeneralSecurityException("Wrong input primitive class, expected " + setWrapper.a() + ", got " + setClass)
    }
    return setWrapper.c(primitiveSet)
  }

  override fun toString(): String {
    return when (kind) {
      7 -> F8.m_2.a(target as M8.W_2).toString()
      else -> super.toString()
    }
  }

  companion object {
    @JvmStatic
    @Throws(
        InvalidProtocolBufferException::class,
        CharConversionException::class,
        FileNotFoundException::class,
        GeneralSecurityException::class
    )
    fun createFromKeyset(reader: Hz.j_2, aead: G8.b_2): TinkKeysetHandle {
      val encryptedKeyset: M8.F_2 = M8.F_2.q(reader.s(), ExtensionRegistryLite.getEmptyRegistry())
      // Both the encrypted blob and the decrypted keyset must be non-empty. Decryption uses empty
      // associated data.
      if (encryptedKeyset.o().size() == 0) {
        throw GeneralSecurityException("empty keyset")
      }
      val keyset: M8.W_2
      // A keyset that decrypts but fails to parse is reported as GeneralSecurityException like
      // other key failures.
      try {
        keyset = M8.W_2.t(aead.b(encryptedKeyset.o().j(), ByteArray(0)), ExtensionRegistryLite.getEmptyRegistry())
        if (keyset.p() <= 0) {
          throw GeneralSecurityException("empty keyset")
        }
      } catch (e: InvalidProtocolBufferException) {
        throw GeneralSecurityException("invalid keyset, corrupted key material")
      }
      // Kind 7 marks a keyset target, read by findPrimitiveSet and toString.
      return TinkKeysetHandle(keyset, 7)
    }

  }
}
