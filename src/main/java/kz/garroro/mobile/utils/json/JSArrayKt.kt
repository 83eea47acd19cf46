/*
 * Converts a list of convertible items into a JSArray with one object per item, in list order.
 */
@file:JvmName("JSArrayKt")

package kz.garroro.mobile.utils.json

fun <E : JSConvertible> List<E>.toJSArray() = JSArray().apply {
    this@toJSArray.forEach{
        put(it.toJSObject())
    }
}
