package app.common

import svg.AttributeKind
import httpapi.HttpRequest2
import app.callback.ErrorLogger
import app.json.JSObject
import app.payments.request.PaymentRequestBuilder
import util.ListFormatter
import android.net.Uri
import org.xml.sax.Attributes

fun copyValues(): IntArray {
    val src = ListFormatter.values(2)
    val dst = IntArray(2)
    // Copies the first two values into a fresh two-element array, so callers can change the result
    // without touching the source array.
    src.copyInto(dst, 0, 0, 2)
    return dst
}

/**
 * Gives the ordinal of the kind that matches the local name at index i; names that fromName does
 * not accept go by its rules.
 */
fun attributeKindAt(attributes: Attributes, i: Int): Int = AttributeKind.fromName(attributes.getLocalName(i)).ordinal

// setUrl → setBody → buildRequest, returning the request.
fun configureAndBuild(builder: PaymentRequestBuilder, s1: String, b: JSObject, map: Map<*, *>): HttpRequest2 {
    builder.setUrl(s1)
    builder.setBody(b)
    return builder.buildRequest(map as Map<String, String>?)
}

/**
 * The two parts are joined as they are, with no separator or encoding, so s2 must already be valid
 * URI text.
 */
fun buildUri(s1: String, s2: String): Uri = Uri.parse(StringBuilder(s1).append(s2).toString())

/**
 * Throws NullPointerException when f is null; the sum is boxed again as a nullable Float.
 */
fun addFloats(f: Float?, f1: Float): Float? = f!! + f1

// s1 + i + s2 + i1 + s3
fun buildString(i: Int, i1: Int, s1: String, s2: String, s3: String): String =
    StringBuilder().append(s1).append(i).append(s2).append(i1).append(s3).toString()

// s1 + s2
fun concat2(s1: String, s2: String): String = s1 + s2

// s1 + s2 + s3
fun concat3(s1: String, s2: String, s3: String): String = s1 + s2 + s3

// builder.append(integer) + s1
fun appendIntegerAndString(builder: StringBuilder, integer: Int?, s1: String): String {
    builder.append(integer)
    builder.append(s1)
    return builder.toString()
}

// builder.append(o) + s1
fun appendObjectAndString(builder: StringBuilder, o: Any?, s1: String): String {
    builder.append(o)
    builder.append(s1)
    return builder.toString()
}

// builder.append(s1) + c
fun appendStringAndChar(builder: StringBuilder, s1: String, c: Char): String {
    builder.append(s1)
    builder.append(c)
    return builder.toString()
}

// builder.append(list) + s1
fun appendListAndString(builder: StringBuilder, list: List<*>, s1: String): String {
    builder.append(list)
    builder.append(s1)
    return builder.toString()
}

// builder.append(z) + c
fun appendBooleanAndChar(builder: StringBuilder, z: Boolean, c: Char): String {
    builder.append(z)
    builder.append(c)
    return builder.toString()
}

// s1 + i + s2 + i1 + s3 (always yields a StringBuilder)
fun buildStringBuilder(i: Int, i1: Int, s1: String, s2: String, s3: String): StringBuilder =
    StringBuilder(s1).append(i).append(s2).append(i1).append(s3)

fun newStringBuilder(s1: String): StringBuilder = StringBuilder().append(s1)

/**
 * Both arguments are ignored and the builder starts empty.
 */
fun newCheckedBuilder(s1: String, s2: String): StringBuilder = StringBuilder()

// Appends i, s1, s2 and s3.
fun appendFour(builder: StringBuilder, i: Int, s1: String, s2: String, s3: String) {
    builder.append(i)
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
}

// Appends b, passes the text to the logger and returns whether b has key s1.
fun appendLogAndCheck(builder: StringBuilder, b: JSObject, b1: ErrorLogger, s1: String): Boolean {
    // The logger gets the builder's whole contents, including anything appended before this call.
    builder.append(b)
    b1.onValue(builder.toString())
    return b.has(s1)
}

// Appends i, s1, s2 and s3 and throws an IllegalStateException with the text (Compose's own error helper is internal to its runtime).
fun failWithMessage(builder: StringBuilder, i: Int, s1: String, s2: String, s3: String) {
    builder.append(i)
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    error(builder.toString())
    // Not reached: error() always throws.
    throw NullPointerException()
}

// SVG gradient spread-method name → enum.
fun parseGradientSpread(s1: String?): Int {
    // A null name gets a NullPointerException with its own message, apart from the
    // IllegalArgumentException for unknown names.
    if (s1 == null) throw NullPointerException("Name is null")
    return when (s1) {
        "pad" -> 1
        "reflect" -> 2
        "repeat" -> 3
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.$s1")
    }
}

// SVG length unit name → enum.
fun parseUnit(s1: String?): Int {
    // Matching is exact and case-sensitive; the percent unit is written "percent", not "%".
    if (s1 == null) throw NullPointerException("Name is null")
    return when (s1) {
        "px" -> 1
        "em" -> 2
        "ex" -> 3
        "in" -> 4
        "cm" -> 5
        "mm" -> 6
        "pt" -> 7
        "pc" -> 8
        "percent" -> 9
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.$s1")
    }
}

/**
 * The helpers above under the one name their callers import (`TextUtils2.buildUri(...)`), static for
 * the Java callers. Nulls are appended as "null", as StringBuilder does.
 */
object TextUtils2 {
    @JvmStatic
    fun buildUri(s1: String, s2: String?): Uri = app.common.buildUri(s1, s2.toString())

    @JvmStatic
    fun builderOf(s1: String?): StringBuilder = StringBuilder().append(s1)

    @JvmStatic
    fun newStringBuilder(s1: String?): StringBuilder = StringBuilder().append(s1)

    @JvmStatic
    fun concat(s1: Any?, s2: Any?, s3: Any?): String = StringBuilder().append(s1).append(s2).append(s3).toString()

    @JvmStatic
    fun concat2(s1: Any?, s2: Any?): String = StringBuilder().append(s1).append(s2).toString()

    @JvmStatic
    fun concat3(s1: Any?, s2: Any?, s3: Any?): String = concat(s1, s2, s3)

    @JvmStatic
    fun configureAndBuild(builder: PaymentRequestBuilder, url: String, body: JSObject, headers: Map<String, String>?): HttpRequest2 {
        builder.setUrl(url)
        builder.setBody(body)
        return builder.buildRequest(headers)
    }

    @JvmStatic
    fun appendObjectAndString(builder: StringBuilder, o: Any?, s1: String): String = app.common.appendObjectAndString(builder, o, s1)

    @JvmStatic
    fun buildString(i: Int, i1: Int, s1: String, s2: String, s3: String): String = app.common.buildString(i, i1, s1, s2, s3)

    /** Logs [message] followed by [body] and returns whether [body] has [key]. */
    @JvmStatic
    fun logAndHas(message: Any?, body: JSObject, logger: ErrorLogger, key: String): Boolean =
        appendLogAndCheck(StringBuilder().append(message), body, logger, key)
}
