/*
 * Internal value pair of a wrong character and a right one.
 */
package kz.garroro.mobile.utils

internal data class Swap(val wrong: Char, val right: Char)
