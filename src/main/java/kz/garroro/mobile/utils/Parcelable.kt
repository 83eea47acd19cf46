/*
 * Extensions that write nullable values to a Parcel using sentinels and read them back, plus
 * Bundle, list, map and Intent helpers. Readers named Ext fail on a missing value, while Opt
 * readers return null. Each reader must be called in the same order and with the same type as its
 * matching writer, because a Parcel carries no field tags.
 */
package kz.garroro.mobile.utils

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.Date

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.json.JSObject

inline fun <reified T : Parcelable> Parcel.readParcelableExt(): T =
    readParcelable<T>(T::class.java.classLoader) ?: run {
        throw Exception("Expected ${T::class.java.simpleName}, got null")
    }

inline fun <reified T : Parcelable> Parcel.readParcelableOpt(): T? =
    readParcelable(T::class.java.classLoader)

/**
 * Null becomes -1 and any other value becomes its ordinal, so reordering the enum's constants
 * changes what stored data decodes to.
 */
fun <T : Enum<T>> Parcel.writeEnum(value: T?) {
    writeInt(if (value == null) -1 else value.ordinal)
}

inline fun <reified T : Enum<T>> Parcel.readEnumExt(): T =
    readInt().takeIf { it != -1 }?.let { enumValues<T>()[it] }
        ?: error("Expected ${T::class.java.simpleName}, got null")

@Deprecated("consider using default values for enums")
inline fun <reified T : Enum<T>> Parcel.readEnumOpt(): T? =
    readInt().takeIf { it != -1 }?.let { enumValues<T>()[it] }

@Deprecated("consider using default values for Ints")
fun Parcel.writeIntOpt(value: Int?) {
    if (value == null) {
        writeInt(-1)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

@Deprecated("consider using default values for Ints")
fun Parcel.readIntOpt(): Int? =
    if (readInt() == -1) null else readInt()

fun Parcel.readStringExt(): String = readString() ?: throw IllegalStateException("Expected String, got null")

fun Parcel.readStringOpt() = readString()

fun Parcel.writeBigDecimal(value: BigDecimal?) {
    writeString(value?.toString())
}


fun Parcel.readBigDecimalExt() = readString()?.toBigDecimal() ?: error("Expected String, got null")

fun Parcel.readBigDecimalOpt() = readString()?.toBigDecimal()

/**
 * Stored as -1 for null, 1 for true and 0 for false. readBooleanExt treats any value other than -1
 * and 1 as false.
 */
fun Parcel.writeBooleanExt(value: Boolean?) =
    writeInt(if (value == null) -1 else if (value) 1 else 0)

fun Parcel.readBooleanExt() =
    readInt().takeIf { it != -1 }?.let { it == 1 } ?: error("Expected Int, not null")

@Deprecated("consider using default values for Booleans")
fun Parcel.readBooleanOpt() =
    readInt().takeIf { it != -1 }?.let { it == 1 }

/**
 * Null is stored as -1 in place of the epoch milliseconds.
 */
fun Parcel.writeDate(value: Date?) =
    writeLong(if (value == null) -1 else value.time)

fun Parcel.readDateExt() = readLong().takeIf { it != -1L }?.let { Date(it) } ?: error("Expected Date, got null")

fun Parcel.readDateOpt() = readLong().takeIf { it != -1L }?.let { Date(it) }

fun Parcel.writeJSObject(value: JSObject?) =
    writeString(value?.toString())

fun Parcel.readJSObject() =
    readString()?.let { JSObject(it) }

/**
 * Stores the constant's name rather than its ordinal. readEnum throws from enumValueOf if that
 * name no longer exists.
 */
fun <T : Enum<T>> Bundle.writeEnum(name: String, value: T?) {
    putCharSequence(name, value?.name)
}

inline fun <reified T : Enum<T>> Bundle.readEnum(name: String): T? {
    val enumValue = getCharSequence(name)?.let { enumValueOf<T>(it.toString()) }
    return enumValue
}

/**
 * A null list is logged as an error and replaced with an empty list instead of throwing.
 */
inline fun <reified T> Parcel.createTypedArrayListExt(creator: Parcelable.Creator<T>): ArrayList<T> =
    createTypedArrayList(creator) ?: run {
        Log("ParcelableExt").error(Exception("Expected arrayList ${T::class.java.simpleName} , got null"))
        arrayListOf()
    }

fun Parcel.createStringArrayListExt(): ArrayList<String> =
    createStringArrayList() ?: run {
        Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
        arrayListOf()
    }

fun Parcel.readStringListExt(): List<String?> =
    mutableListOf<String?>().apply { readStringList(this) }

/**
 * The layout is the entry count followed by alternating key and value strings, as read by
 * readStringToStringMapExt or readStringToStringMapOpt.
 */
fun Parcel.writeStringToStringMap(map: Map<String, String>) {
    writeInt(map.size)
    for ((key, value) in map) {
        writeString(key)
        writeString(value)
    }
}

fun Parcel.writeStringToStringMapOpt(map: Map<String, String>) {
    writeInt(map.size)
    for ((key, value) in map) {
        writeString(key)
        writeString(value)
    }
}

fun Parcel.readStringToStringMapExt(): Map<String, String> {
    val size = readInt()
    return HashMap<String, String>(size * 2).apply {
        for (i in 0 until size) {
            put(readString() ?: error("Expected String, got null"), readString() ?: error("Expected String, got null"))
        }
    }
}


fun Parcel.readStringToStringMapOpt(): Map<String, String?> {
    val size = readInt()
    return HashMap<String, String?>(size * 2).apply {
        for (i in 0 until size) {
            // Keys are still required here, while values may be null.
            put(readString() ?: error("Expected String, got null"), readString())
        }
    }
}

/**
 * Any exception while reading the extra, such as an unmarshalling failure, yields null.
 */
fun <T : Parcelable> Intent.getParcelableExtraOpt(name: String): T? = try {
    getParcelableExtra<T>(name)
} catch (e: Exception) {
    null
}
