/*
 * Stateless static helpers for date formatting, building a one-entry map, looking up stage names,
 * integer arithmetic, class hashing and string building.
 */
package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import api.config.ApiConfProvider
import app.util.date.DateUtils
import app.util.date.DateUtils2
import auth.core.LocaleManager
import domestic.DomesticKind
import java.util.Date
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory
import maps.MapUtils

object DateFormatter {
    /**
     * Formats with the locale read from localeManager instead of the device default.
     */
    fun formatDate(localeManager: LocaleManager, date: Date?, pattern: String?): String {
        return DateUtils.formatDateWithLocale(date, pattern, localeManager.readLocale().toLocale())
    }

    /**
     * [date] in [pattern] under the app's ru-KZ locale (the JS calendar handlers' dd.MM.yyyy results),
     * as DravoLixFlowHandler formats the same calendar result.
     */
    @JvmStatic
    fun format(date: Date, pattern: String): String = DateUtils2.formatDate(date, pattern)

    @JvmStatic
    fun singletonMap(key: String, value: String): Map<String, String> {
        return MapUtils.mapOf(key to value)
    }

    /**
     * Maps 1 through 6 to names; any other value returns the text "null", not a null reference.
     */
    fun stageName(stage: Int): String {
        return when (stage) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }
    }

    /**
     * Returns 1 through 4 unchanged; any other value, e.g. 5, throws NullPointerException.
     */
    fun toFetchStep(stage: Int): Int {
        return when (stage) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    /**
     * Integer division truncates: for (7, 2, 1) the quotient is 3, so the result is 3 + 3 + 1 = 7.
     * A divisor of 0 throws ArithmeticException.
     */
    fun divideAndAdd(value: Int, divisor: Int, other: Int): Int {
        val quotient = value / divisor
        return quotient + quotient + other
    }

    /**
     * A null owner throws with key as the message. Otherwise owner is not used, and the result is
     * the hash of modelClass's KClass.
     */
    fun lifecycleClassHash(owner: Lifecycle?, key: String, factory: ReflectionFactory, modelClass: Class<*>): Int {
        Intrinsics.checkNotNullExpressionValue(owner, key)
        return factory.getOrCreateKotlinClass(modelClass).hashCode()
    }

    fun collectLatestValue(lifecycle: Lifecycle, source: DomesticKind, index: Int, flag: Boolean): Any? {
        // The provider is tied to the lifecycle's coroutine scope.
        return source.makeProvider(index, flag, lifecycle.coroutineScope).getValue()
    }

    fun formatArgs(args: Array<Any?>, size: Int, format: String, message: String): String {
        // copyOf(size) truncates the array or pads it with nulls, so three args with size 2 format
        // only the first two.
        val result = String.format(format, *args.copyOf(size))
        Intrinsics.checkNotNullExpressionValue(result, message)
        return result
    }

    fun concatBuilder(start: String, builder: StringBuilder): String {
        // The cast never yields null here, so the builder's contents are appended after start.
        return StringBuilder(start).append(builder as? Any).toString()
    }

    /**
     * Changes the caller's builder in place and returns its full contents.
     */
    fun appendAndJoin(builder: StringBuilder, value: ApiConfProvider, target: String): String {
        builder.append(value)
        builder.append(target)
        return builder.toString()
    }

}
