/*
 * Contract for types that can render themselves as a JSObject, as the list-to-JSArray conversion
 * requires.
 */
package kz.garroro.mobile.utils.json

interface JSConvertible {
    fun toJSObject(): JSObject
}
