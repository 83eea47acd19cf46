// KotlinNothingValueException is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.text2

import androidx.compose.runtime.ComposerImpl
import android.os.Parcel
import app.zenrador.ZenraDorKey
import errors.ErrorThrower
import kotlin.KotlinNothingValueException
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import scan.ScanSession
import scan.ScanState
import kotlin.result.LazyValue

object CommonHelpers {

    /** Both values as a pair, or null when either is missing (the credential pair, amount and currency). */
    @JvmStatic
    fun <A : Any, B : Any> pairOrNull(first: A?, second: B?): Pair<A, B>? =
        if (first != null && second != null) Pair(first, second) else null

    /**
     * States 1 to 3 give false, and 4 and 5 give true. Any other value throws
     * NullPointerException, so callers must pass 1 to 5.
     */
    @JvmStatic
    fun isTerminal(state: Int): Boolean = when (state) {
        1, 2, 3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

    /**
     * Writes two ints: flags, then the value as 1 or 0. A reader must take them back in that
     * order.
     */
    @JvmStatic
    fun writeFlag(dest: Parcel, flags: Int, value: Boolean) {
        dest.writeInt(flags)
        dest.writeInt(if (value) 1 else 0)
    }

    /**
     * Example: obj "a" (hashCode 97) with a 1 and b 31 gives (97 + 1) * 31 = 3038. Large products
     * wrap as Int.
     */
    @JvmStatic
    fun combineHash(a: Int, b: Int, obj: String): Int = (obj.hashCode() + a) * b

    /**
     * No separator goes between text and id. For example, text "x", id 5, sep ":" and count 2 give
     * "x5:2".
     */
    @JvmStatic
    fun concatMixed(id: Int, text: String, sep: String, count: Int): String {
        return StringBuilder(text)
            .append(id).append(sep).append(count)
            .toString()
    }

    /**
     * Runs ErrorThrower.fail first. The exception is built only if fail returns, and it is
     * returned rather than thrown.
     */
    @JvmStatic
    fun throwNothing(value: Any?): KotlinNothingValueException {
        ErrorThrower.fail(value)
        return KotlinNothingValueException()
    }

    /**
     * Statuses 1 to 5 map to 0 to 4, and 6 maps to 99. Any other value throws
     * NullPointerException.
     */
    @JvmStatic
    fun toIndex(orderStatus: Int): Int = when (orderStatus) {
        1 -> 0
        2 -> 1
        3 -> 2
        4 -> 3
        5 -> 4
        6 -> 99
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun concatStrings(a: String?, b: String?, c: String?, d: String?): String {
        // Null operands print as "null". For example, "a", null, "b", "c" give "anullbc".
        return a + b + c + d
    }

    @JvmStatic
    fun appendIntAndString(builder: StringBuilder, value: Int, extra: String): String {
        // Mutates the caller's builder, so the result includes everything already in it.
        builder.append(value).append(extra)
        return builder.toString()
    }

    /** Appends [value] then [extra] and returns the whole text (the tail of a data class toString). */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: String?, extra: String): String {
        builder.append(value).append(extra)
        return builder.toString()
    }

    @JvmStatic
    fun createScopedInstance(
        factory: ReflectionFactory,
        type: Class<*>,
        key: ZenraDorKey,
    ): LazyValue {
        // Passes the hashCode of the Kotlin class for type, true and the key's current scope to
        // key.lazyInstance.
        return key.lazyInstance(
            factory.getOrCreateKotlinClass(type).hashCode(), true, key.currentScope(),
        )
    }

    @JvmStatic
    fun throwNoWhenBranch(
        errorType: Int,
        composer: ComposerImpl,
        marker: Boolean,
    ): NoWhenBranchMatchedException {
        // Starts a replace group keyed by errorType and ends it with marker before returning the
        // exception, which the caller throws.
        composer.startReplaceGroup(errorType)
        composer.end(marker)
        return NoWhenBranchMatchedException()
    }

    @JvmStatic
    fun prepareSession(state: ScanState): ScanSession {
        val session = state.currentSession()
        // The session is checked for initialization, then readiness, before it is returned.
        session.checkInitialized()
        session.checkReady()
        return session
    }

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, value: String?, appendValue: String?): String {
        // A null value or appendValue is appended as "null".
        return sb.append(value).append(appendValue).toString()
    }

    @JvmStatic
    fun createMutableProperty(
        ownerClass: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        factory: ReflectionFactory,
    ): KMutableProperty1<*, *> {
        // Wraps owner class, name, signature and flags in a reference that the factory turns into
        // a KMutableProperty1.
        val reflector = MutablePropertyReference1Impl(ownerClass, name, signature, flags)
        return factory.mutableProperty1(reflector)
    }

    /** The bytes as one unsigned big-endian number, for the up to four length bytes of a TLV item (app.util.compose.readTlv). */
    fun bytesToInt(bytes: ByteArray): Int = bytes.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }

    /** Whether bit [index] (0 the lowest, 7 the highest) of [value] is set (app.util.compose.readTagBytes). */
    fun isBitSet(value: Byte, index: Int): Boolean = (value.toInt() and (1 shl index)) != 0
}
