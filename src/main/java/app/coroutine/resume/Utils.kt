/*
 * Static helpers that map small integer codes to fixed names, build strings with StringBuilder,
 * fill maps, do integer arithmetic and pass values on to ComposerState, Validator and Logger. No
 * helper keeps state between calls, so they can run in any order, and @JvmStatic lets Java call
 * each one as a plain static method. Helpers that take a StringBuilder append to the caller's
 * builder, so the caller sees the added text as well as the returned string.
 */
package app.coroutine.resume

import maps.MapUtils
import compose.ComposerState
import actions.model.AsyncError
import android.os.Bundle
import android.os.Parcel
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Intrinsics
import logging.Logger
import util.Validator

object Utils {
    @JvmStatic
    fun getAccountSelectionKey(kind: Int): String = when (kind) {
        1 -> "account_selection_token"
        2 -> "account_selection_state"
        else -> throw kotlin.NullPointerException()
    }

    @JvmStatic
    fun computeSizeAndSum(value: Int, first: Int, second: Int, third: Int): Int {
        // The first term is the varint byte count of value read as unsigned 32-bit, from 1 to 5,
        // and a negative value counts 5. For example, value 300 needs 9 bits, so 2 bytes, and 2 +
        // 1 + 2 + 3 gives 8.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third
    }

    @JvmStatic
    fun configureAndBuild(value: Int, composer: ComposerState, flag: Boolean): Any? {
        // The flag is applied before the value, and both are applied before build, so build sees
        // both settings.
        composer.applyFlag(flag)
        composer.applyValue(value)
        return composer.build()
    }

    @JvmStatic
    fun getBundleValue(value: String?, valueName: String, bundle: Bundle?, bundleName: String, key: String): Any? {
        // Each check throws NullPointerException carrying the matching name before the bundle is
        // read; a key not in the bundle yields null from Bundle.get.
        Intrinsics.checkNotNullParameter(value, valueName)
        Intrinsics.checkNotNullParameter(bundle, bundleName)
        return bundle!!.get(key)
    }

    @JvmStatic
    fun joinWithChar(suffix: Char, prefix: String, text: String): String {
        // Output order is prefix, text, suffix, which differs from the parameter order:
        // joinWithChar(')', "a", "b") gives "ab)".
        return java.lang.StringBuilder(prefix).append(text).append(suffix).toString()
    }

    @JvmStatic
    fun concatLong(value: Long, prefix: String): String {
        return java.lang.StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun appendLongAndString(value: Long, suffix: String, sb: StringBuilder): String {
        // Appends to the caller's builder and returns all of its text, not only the part added
        // here.
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun concatObject(error: AsyncError, prefix: String): String {
        return java.lang.StringBuilder(prefix).append(error).toString()
    }

    @JvmStatic
    fun concatClass(type: java.lang.Class<*>, prefix: String): String {
        return java.lang.StringBuilder(prefix).append(type).toString()
    }

    @JvmStatic
    fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String {
        return java.lang.StringBuilder(prefix).append(fragment).append(suffix).toString()
    }

    @JvmStatic
    fun appendIntAndChar(sb: StringBuilder, value: Int, suffix: Char): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): java.lang.StringBuilder {
        // Returns the builder instead of a String so the caller can keep appending before calling
        // toString.
        return java.lang.StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
    }

    @JvmStatic
    fun mapOfPair(key: String, value: String, map: Map<*, *>): Map<*, *> {
        return MapUtils.plus(map, MapUtils.mapOf(Pair(key, value)))
    }

    @JvmStatic
    fun copyMap(name: String, map: Map<*, *>?, source: Map<*, *>): java.util.LinkedHashMap<Any?, Any?> {
        // Only map is null-checked. The returned LinkedHashMap is a new object holding source's
        // entries in source's iteration order, so later changes to it do not touch source.
        Intrinsics.checkNotNullParameter(map, name)
        val copy = java.util.LinkedHashMap<Any?, Any?>()
        copy.putAll(source)
        return copy
    }

    @JvmStatic
    fun checkAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        Validator.validate(first)
        Validator.validate(second)
        Validator.validate(third)
        Validator.validate(fourth)
        Validator.validate(fifth)
    }

    @JvmStatic
    fun logWithCode(code: Int, prefix: String) {
        // The code follows the prefix with no separator: prefix "code=" and 42 log "code=42".
        Logger.get().log(StringBuilder(prefix).append(code).toString())
    }

    @JvmStatic
    fun putTwoInts(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
        // The puts run in order, so when both keys are equal the second value wins: keys "a" and
        // "a" with 1 and 2 leave a=2.
        map.put(firstKey, firstValue)
        map.put(secondKey, secondValue)
    }

    @JvmStatic
    fun appendFour(sb: StringBuilder, first: Int, second: String, third: Int, fourth: String) {
        sb.append(first)
        sb.append(second)
        sb.append(third)
        sb.append(fourth)
    }

    @JvmStatic
    fun putIntegerAndInt(map: HashMap<String, Int?>, firstKey: String, firstValue: Int?, secondValue: Int, secondKey: String) {
        map.put(firstKey, firstValue)
        map.put(secondKey, secondValue)
    }

    @JvmStatic
    fun divideMultiplyAdd(value: Int, divisor: Int, factor: Int, addend: Int): Int {
        // Division runs first and truncates toward zero. For example, 7, 2, 3, 1 gives 7/2 = 3,
        // then 3*3 + 1 = 10. A divisor of 0 throws ArithmeticException.
        return value / divisor * factor + addend
    }

    @JvmStatic
    fun multiplyDivideAdd(value: Int, factor: Int, divisor: Int, addend: Int): Int {
        // Multiplying first keeps the remainder longer: 7, 3, 2, 1 gives 21/2 = 10, then 11. A
        // large value times factor can overflow Int and wrap before the division.
        return value * factor / divisor + addend
    }

    @JvmStatic
    fun getAlignmentName(kind: Int): String {
        // Codes 1 to 9 map to names; any other code throws NullPointerException.
        return when (kind) {
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw kotlin.NullPointerException()
        }
    }

    @JvmStatic
    fun getStateName(state: Int): String {
        // Unlike the name lookups above, an unknown state does not throw; it returns the
        // four-letter text "null".
        when (state) {
            1 -> return "CONFIGURED"
            2 -> return "STARTED"
            3 -> return "PAUSED"
            4 -> return "STOPPING"
            5 -> return "PENDING_START"
            6 -> return "PENDING_START_PAUSED"
            7 -> return "PENDING_RELEASE"
            8 -> return "ERROR"
            9 -> return "RELEASED"
            else -> return "null"
        }
    }

    /**
     * The size of [iterable] when it is a Collection, otherwise [default] (the stdlib's
     * collectionSizeOrDefault; DispatchingLambda sizes its certificate list with it).
     */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}
