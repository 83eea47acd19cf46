/*
 * Supplies a JSObject reader that ignores its object, for calls that need a reader but no result.
 */
@file:JvmName("UnitReaderKt")

package kz.garroro.mobile.utils.json

val unitReader: (JSObject) -> Unit = {}
