package app.barcode

import app.json.JSObject

/*
 * The string readers the barcode models' factories call on a JSObject: the value of [name], or
 * [defaultValue] when the key is missing or null (an empty FACTORY default, which the models' getState
 * writers leave out again).
 */

fun JSObject.getStringComplexNullable(name: String, defaultValue: String): String = getStringOpt(name) ?: defaultValue

fun JSObject.getStringComplexNullable(name: String): String? = getStringOpt(name)
